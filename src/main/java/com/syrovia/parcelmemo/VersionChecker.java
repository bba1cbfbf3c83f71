package com.syrovia.parcelmemo;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the latest published version from the app's store listing: the first text after its
 * "Current Version" label. The address is the system property parcelmemo.versionUrl, the listing
 * itself by default. Gives null when the page can't be read or shows no version.
 */
public class VersionChecker extends AsyncTask<String, String, String> {

    /**
     * The lazy .*? together with [^<\s] skips every tag after the label up to the first text, and
     * trailing spaces are trimmed, so "Current Version</div><span><span> 1.04 </span>" gives
     * "1.04".
     */
    private static final Pattern CURRENT_VERSION =
            Pattern.compile("Current Version<.*?>\\s*([^<\\s][^<]*?)\\s*<", Pattern.DOTALL);

    @Override
    protected String doInBackground(String... params) {
        // Tests set this property to a local server so that no store is contacted.
        String url = System.getProperty("parcelmemo.versionUrl",
                "https://play.google.com/store/apps/details?id=com.syrovia.parcelmemo");
        StringBuilder page = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line keeps a newline, so DOTALL matching still finds a label and a version
                // on separate lines.
                page.append(line).append('\n');
            }
        } catch (IOException e) {
            G.Log(e);
            return null;
        }
        Matcher matcher = CURRENT_VERSION.matcher(page);
        // This is null when the label is missing or no text follows it.
        return matcher.find() ? matcher.group(1) : null;
    }
}
