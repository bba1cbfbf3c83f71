/*
 * Main screen for parcels in progress and completed. onCreate shows a loading dialog and requests
 * an interstitial ad. The UI is built by setInit only after that first ad fails to load or is
 * closed: it finds the views, attaches both list adapters, hands the lists and adapters to
 * SetMethod for database setup and edit dialogs, sets up the drawer and starts a background
 * version check. The bottom navigation switches between the two list panels. Drawer items share
 * the app or open store pages.
 */
package com.syrovia.parcelmemo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    InterstitialAd interstitialAd;
    /**
     * Assigned only in setInit. The list click listeners, the completed tab and checkVersion all
     * call into it, so they rely on setInit having run.
     */
    SetMethod setMethod;

    DeliveryAdapter adapterDelivery;

    CompleteAdapter completeAdapter;

    private AdView mAdView;
    private AdView mAdView2;
    private ListView listViewDelivery;
    private ListView listViewComplete;

    RelativeLayout mainDelivering;
    RelativeLayout mainComplete;

    BottomNavigationView bottomNavigationView;

    FloatingActionButton fab;

    NavigationView navigationView;

    /**
     * Both lists exist from construction and are shared by reference with the adapters and
     * SetMethod, so all three see the same items.
     */
    ArrayList<DeliveryListItem> itemsDelivery = new ArrayList<>();

    ArrayList<CompleteListItem> itemsComplete = new ArrayList<>();

    /**
     * Assigned only in setInit, so getMainInstance returns null until the first ad has been closed
     * or has failed to load.
     */
    private static MainActivity mainActivity;

    private VersionChecker versionChecker;

    /**
     * Stays true until the first ad callback that builds the UI; clearing it there keeps setInit
     * and the dialog dismissal to a single run.
     */
    private boolean checkFirstAd;

    /**
     * Placeholder shown while the first ad is pending; setInit hides it.
     */
    private View tmpview;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Fabric.with(this, new Crashlytics());

        tmpview = findViewById(R.id.tmpview);

        // Set before admob() so that call shows its loading dialog and lets an ad callback run
        // setInit.
        checkFirstAd = true;
        MobileAds.initialize(this, getString(R.string.admob_phoneKey));

        admob();

    }

    public void admob() {
        // The dialog is created on every call but shown only while checkFirstAd is true, and only
        // the first-pass callbacks dismiss it.
        final ProgressDialog _dialog = new ProgressDialog(MainActivity.this);

        if(checkFirstAd){
            _dialog.setTitle("Loading");
            _dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//원형 스타일
            _dialog.setCanceledOnTouchOutside(false);

            _dialog.show();
        }

        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_key));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A loaded ad is shown at once, and the UI is built only in onAdClosed after the
                // user dismisses it.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // If the first ad fails to load, the UI is built anyway, so startup does not
                // depend on an ad.
                if(checkFirstAd){
                    setInit();
                    checkFirstAd = false;
                    _dialog.dismiss();
                }

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if(checkFirstAd){
                    setInit();
                    checkFirstAd = false;
                    _dialog.dismiss();
                }
            }
        });
    }


    public static MainActivity getMainInstance() {
        return mainActivity;
    }

    private void checkVersion() {
        try {
            versionChecker = new VersionChecker();
            // setInit runs this on a thread of its own, since get() blocks until the task finishes.
            String latestVersion = versionChecker.execute().get();
            // Only a result starting with "1." is compared, and any other prefix is logged as an
            // error event. A null result or one shorter than two characters throws and lands in
            // the catch.
            String versionPrefix = latestVersion.substring(0,2);
            if(versionPrefix.equals("1.")){
                G.Log(latestVersion.substring(0,2));
                // Any result starting with "1." other than exactly "1.03", e.g. "1.04" or "1.02",
                // opens the update dialog. It runs on the UI thread and only if the activity has
                // not been destroyed.
                if(!"1.03".equals(latestVersion)){
                    runOnUiThread(() -> {
                        if (!isDestroyed()) {
                            setMethod.updateAppDialog();
                        }
                    });
                }
            }else{
                G.setCart("버전 체크 오류");
            }
        }catch (Exception e){
            try {
                // The catch runs a new task; if that also throws, a fixed message is logged.
                G.setCart("try 버전 체크 오류 : "+new VersionChecker().execute().get());
            } catch (Exception e1) {
                G.setCart("try 버전 체크 오류 2");
            }
        }
    }

    private void setListview() {
        // Both list views must already be found, as setInit does just before this call. The
        // adapters wrap itemsDelivery and itemsComplete directly, so SetMethod's changes to those
        // lists reach the rows.
        adapterDelivery = new DeliveryAdapter(itemsDelivery,getLayoutInflater());
        listViewDelivery.setAdapter(adapterDelivery);
        listViewDelivery.setOnItemClickListener(delivery_onItemClickListener);

        completeAdapter = new CompleteAdapter(itemsComplete,getLayoutInflater());
        listViewComplete.setAdapter(completeAdapter);
        listViewComplete.setOnItemClickListener(complete_onItemClickListener);
    }

    private void setInit(){
        tmpview.setVisibility(View.GONE);
        // The static instance becomes visible only here, after the first ad step.
        mainActivity = this;
        mAdView = findViewById(R.id.ad_smart);
        mAdView2 = findViewById(R.id.ad_smart2);
        admobSmart();

        navigationView = findViewById(R.id.nav_view);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);

        mainDelivering = findViewById(R.id.main_delivering);
        mainComplete = findViewById(R.id.main_complete);

        fab = findViewById(R.id.fab);

        listViewDelivery = findViewById(R.id.listview_delivery);
        listViewComplete = findViewById(R.id.listview_complete);

        // The adapters must exist before setMethod(), which passes them to SetMethod; swapping
        // these two calls would hand it null adapters.
        setListview();//리스트뷰 초기화

        setMethod();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Started after setMethod is assigned, because checkVersion may call
        // setMethod.updateAppDialog. The background thread keeps its blocking get() off the UI
        // thread.
        new Thread(() -> checkVersion()).start();

        navigationView.setNavigationItemSelectedListener(MainActivity.this);
    }

    private void setMethod() {
        // navigationView, fab and bottomNavigationView must already be found by setInit, or these
        // calls receive null.
        setMethod = new SetMethod(MainActivity.this,
                adapterDelivery,itemsDelivery,completeAdapter,itemsComplete);
        setMethod.setDB();//진행상태 DB 셋팅
        setMethod.setCompleteDB();//완료상태 DB 셋팅
        setMethod.menuKorea(navigationView);//한국
        setMethod.clickFab(fab);//Fab

        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Both banners load fresh requests.
     */
    public void admobSmart(){
        AdRequest adRequest = new AdRequest.Builder()
        .build();

        // mAdView and mAdView2 must be assigned first, which setInit does just before calling
        // this.
        mAdView.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder()
                .build();

        mAdView2.loadAd(adRequest2);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @SuppressLint({"ResourceAsColor", "RestrictedApi"})
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tab selected; any other id returns false and the selection
            // stays where it was.
            switch (item.getItemId()) {
                case R.id.navigation_home:// 진행상태
                    mainDelivering.setVisibility(View.VISIBLE);
                    mainComplete.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                    return true;
                case R.id.navigation_sentence:// 완료상태
                    // The completed list is set up again each time its tab opens, before its panel
                    // appears. The fab is hidden here and shown only on the in-progress tab.
                    setMethod.setCompleteDB();
                    mainDelivering.setVisibility(View.GONE);
                    mainComplete.setVisibility(View.VISIBLE);
                    fab.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the first back press and is closed; only when it is already closed
        // does the activity handle back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_share) {
            // The app's store page link is sent as plain text through a chooser.
            G.setAnswers("앱 공유");

            Intent msg = new Intent(Intent.ACTION_SEND);
            msg.setType("text/plain");
            msg.putExtra(Intent.EXTRA_TEXT, "https://play.google.com" +
                    "/store/apps/details?id=com.syrovia.parcelmemo");
            startActivity(Intent.createChooser(msg, "Share"));

        } else if (id == R.id.menu_review) {

            // A missing Play Store app is ignored.
            try {
                // setPackage limits the intent to the Play Store app, so no other app opens the
                // link.
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/" +
                                "store/apps/details?id=com.syrovia.parcelmemo"))
                        .setPackage("com.android.vending"));
            }catch (ActivityNotFoundException anfe){

            }

        } else if (id == R.id.menu_delete_ad) {

        } else if (id == R.id.menu_toast) {
            // Each store item first logs an add-to-cart event named after the item, then opens its
            // page.
            G.setCart("토스트 클릭");

            // These store links, like Review, do nothing if the Play Store app is absent.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/developer?id=sample_developer"))
                        .setPackage("com.android.vending"));
            }catch (ActivityNotFoundException anfe){

            }
        } else if (id == R.id.menu_history) {
            G.setCart("한국사 클릭");

            try {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=comhis.a86.drns.toastproject"))
                        .setPackage("com.android.vending"));
            }catch (ActivityNotFoundException anfe){

            }
        } else if (id == R.id.menu_priority) {
            G.setCart("Priority 클릭");

            try {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.syrovia.priority"))
                        .setPackage("com.android.vending"));
            }catch (ActivityNotFoundException anfe){

            }
        }else if (id == R.id.menu_ebook) {
            G.setCart("ebook 클릭");

            try {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.syrovia.novelproject"))
                        .setPackage("com.android.vending"));
            }catch (ActivityNotFoundException anfe){

            }
        }

        // Every branch ends here, including the delete-ad item and unmatched ids: the drawer
        // closes and true marks the item selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    //완료상태 수정 다이얼로그 생성
    AdapterView.OnItemClickListener complete_onItemClickListener = new AdapterView.OnItemClickListener() {
        // The row position is used as the index into itemsComplete, which holds because
        // CompleteAdapter maps rows to list indexes one-to-one.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            //다이얼로그 생성
            setMethod.updateCompleteDialog(position);
        }
    };

    //진행상태 수정 다이얼로그 생성
    AdapterView.OnItemClickListener delivery_onItemClickListener = new AdapterView.OnItemClickListener() {
        // Same as the completed list: the position indexes itemsDelivery directly, as
        // DeliveryAdapter's rows do.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            //다이얼로그 생성
            setMethod.updateDialog(position);
        }
    };

}
