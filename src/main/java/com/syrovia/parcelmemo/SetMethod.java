/*
 * Drives the parcel memo screen's data and dialogs. It opens a private SQLite database with four
 * tables and keeps in memory the name and shop history lists and the pending and completed item
 * lists, pushing changes to the two adapters it is given. The add dialog first reloads everything
 * through setDB, then offers the first ten history entries as tappable chips, and confirming
 * writes through InsertDB. The item dialogs delete rows by tag, and a pending row is copied into
 * the completed table before the pending list is rebuilt. The db, cursor, dialog and imm fields
 * are shared across these calls, so each step relies on an earlier one having set them.
 */
package com.syrovia.parcelmemo;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.nex3z.flowlayout.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SetMethod {

    /**
     * The dialog most recently created; the listeners in addDialog, updateDialog,
     * updateCompleteDialog and enterSubmitEt dismiss whatever this field holds at the moment they
     * fire, so opening a new dialog changes which one they act on.
     */
    AlertDialog dialog;

    Context context;
    /**
     * These adapters and lists are mutated in place by setDB, setCompleteDB and InsertDB, so each
     * caller's adapter must be bound to these same list instances for notifyDataSetChanged to show
     * the changes.
     */
    DeliveryAdapter adapterDelivery;
    ArrayList<DeliveryListItem> itemsDelivery;
    CompleteAdapter completeAdapter;
    ArrayList<CompleteListItem> itemsComplete;

    SharedPref sharedPref;

    /**
     * Opens no database and sets no context, adapters or lists, so the dialog and database methods
     * need the five-argument constructor.
     */
    public SetMethod(){

    }

    public SetMethod(Context ctx, DeliveryAdapter deliveryAdapter, ArrayList<DeliveryListItem> deliveryListItems,
                     CompleteAdapter completeAdapter, ArrayList<CompleteListItem> completeListItemArrayList
    ) {
        this.context = ctx;
        this.adapterDelivery = deliveryAdapter;
        this.itemsDelivery = deliveryListItems;
        this.completeAdapter = completeAdapter;
        this.itemsComplete = completeListItemArrayList;

        sharedPref = new SharedPref(ctx);

        // Opening the database here means db is usable by setCompleteDB and the dialog handlers
        // right after construction, before any setDB call.
        createDb();
    }

    /**
     * Every query concatenates these names, so renaming one changes which table all statements hit
     * and leaves rows in the old table unread.
     */
    String dbName = "shopDB.db";
    String nameTable = "Name";
    String shopTable = "Shop";
    String deliveryTable = "deliveryTable";
    String completeTable = "completeTable";

    SQLiteDatabase db;
    /**
     * Shared by setDB and setCompleteDB; each of them reassigns it and closes it before returning.
     */
    Cursor cursor;
    /**
     * Rebuilt by setDB with no repeats, the last row returned by the query sitting at index 0;
     * setFlow shows the first ten entries as chips.
     */
    ArrayList<String> nameList = new ArrayList<>();
    ArrayList<String> shopList = new ArrayList<>();
    /**
     * Ten slots per list, matching the ten chip ids setFlow looks up; each addDialog call refills
     * them from its newly inflated layout.
     */
    TextView[] tvName= new TextView[10];
    TextView[] tvShop = new TextView[10];


    /**
     * Trims the navigation menu by device locale. The check string joins display country, country
     * code and language code; for en_US that gives United StatesUSen, which matches none of the
     * three markers, so menu_priority stays while the history and toast items are removed below.
     */
    public void menuKorea(NavigationView nav) {
        Context context2 = context.getApplicationContext();
        Locale locale = context2.getResources().getConfiguration().locale;
        String residence = locale.getDisplayCountry() + locale.getCountry();
        String language = residence + locale.getLanguage();
        if (language.contains("대한민국") || language.contains("KR") || language.contains("ko")) {
            nav.getMenu().removeItem(R.id.menu_priority);
        }

        // True unless the string holds all three markers at once: a ko_KR device showing the
        // Korean country name keeps history and toast, while an en_KR device (South KoreaKRen)
        // loses menu_priority above and both of these items here.
        if (!language.contains("대한민국") || !language.contains("KR") || !language.contains("ko")) {
            nav.getMenu().removeItem(R.id.menu_history);
            nav.getMenu().removeItem(R.id.menu_toast);
        }
    }

    /**
     * Each tap builds and shows a fresh add dialog.
     */
    public void clickFab(FloatingActionButton fabAdd) {
        fabAdd.setOnClickListener(v -> {
            G.setAnswers("clickFab");
            addDialog();
        });
    }


    /**
     * setDB runs first so the history lists, the chips built from them and the db handle are
     * current before the dialog is built; setEtKeyboard must run before any listener fires,
     * because the listeners use the imm field it sets.
     */
    public void addDialog() {
        G.setAnswers("addDialog");
        setDB();

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        View view = MainActivity.getMainInstance().getLayoutInflater().inflate(R.layout.dialog_add, null);
        EditText dialog_name_et = view.findViewById(R.id.dialog_name_et);
        EditText dialog_shop_et = view.findViewById(R.id.dialog_shop_et);
        TextView dialog_ok = view.findViewById(R.id.dialog_ok);
        TextView dialog_cancel = view.findViewById(R.id.dialog_cancel);

        setFlow(view, dialog_name_et, dialog_shop_et);
        setEtKeyboard(dialog_name_et);
        enterSubmitEt(dialog_shop_et, dialog_ok);

        dialog_ok.setOnClickListener(v -> {
            // Only when both fields are empty is nothing stored; with one field empty InsertDB
            // still runs, so a pending row is added with an empty name or shop.
            if (dialog_name_et.getText().toString().equals("") && dialog_shop_et.getText().toString().equals("")) {
                imm.hideSoftInputFromWindow(dialog_shop_et.getWindowToken(), 0);
                dialog.dismiss();
            } else {
                InsertDB(dialog_name_et.getText().toString(), dialog_shop_et.getText().toString());
                imm.hideSoftInputFromWindow(dialog_shop_et.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(v -> {
            imm.hideSoftInputFromWindow(dialog_shop_et.getWindowToken(), 0);
            dialog.dismiss();
        });

        alert.setView(view);
        // Storing the dialog in the field before show is what lets the listeners above dismiss
        // this instance.
        dialog = alert.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.show();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; OK opens the app's store listing, and
     * if no activity can handle the intent the exception is swallowed and nothing opens.
     */
    public void updateAppDialog(){
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("App Update");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.syrovia.parcelmemo"));
                    // Pinning the intent to the store app's package means a device without that
                    // app throws ActivityNotFoundException instead of offering a browser.
                    intent.setPackage("com.android.vending");
                    context.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                }
            }
        });
        final androidx.appcompat.app.AlertDialog updateAlertDialog = builder.create();
        updateAlertDialog.setCanceledOnTouchOutside(false);

        updateAlertDialog.show();
    }

    /**
     * itemPosition indexes itemsDelivery as it stands when a button is tapped.
     */
    public void updateDialog(int itemPosition) {
        G.setAnswers("updateDialog");

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        View view = MainActivity.getMainInstance().getLayoutInflater().inflate(R.layout.dialog_update, null);

        TextView complete = view.findViewById(R.id.dialog_update_complete);
        TextView delete = view.findViewById(R.id.dialog_update_delete);
        TextView close = view.findViewById(R.id.dialog_update_close);

        complete.setOnClickListener(v -> {
            // Deletes by tag, so every pending row carrying the same tag is removed, not only the
            // one at itemPosition.
            db.execSQL("DELETE FROM " + deliveryTable + " WHERE tag=?", new String[]{itemsDelivery.get(itemPosition).tag});
            // Must come before setDB: it reads itemsDelivery at itemPosition, and setDB clears and
            // rebuilds that list, after which the position could name another item or fall past
            // the end.
            insertCompleteDB(itemPosition);

            setDB();
            adapterDelivery.notifyDataSetChanged();

            dialog.dismiss();
        });

        delete.setOnClickListener(v -> {

            db.execSQL("DELETE FROM " + deliveryTable + " WHERE tag=?", new String[]{itemsDelivery.get(itemPosition).tag});
            setDB();
            adapterDelivery.notifyDataSetChanged();

            dialog.dismiss();
        });

        close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        alert.setView(view);
        dialog = alert.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.show();
    }

    /**
     * itemPosition indexes itemsComplete; after a delete, setCompleteDB rebuilds that list from
     * the table.
     */
    public void updateCompleteDialog(int itemPosition) {
        G.setAnswers("updateCompleteDialog");
        G.Log(itemPosition);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        View view = MainActivity.getMainInstance().getLayoutInflater().inflate(R.layout.dialog_complete_update, null);

        TextView delete = view.findViewById(R.id.dialog_update_delete);
        TextView close = view.findViewById(R.id.dialog_update_close);

        delete.setOnClickListener(v -> {
            // Removes every completed row sharing this tag.
            db.execSQL("DELETE FROM " + completeTable + " WHERE tag=?", new String[]{itemsComplete.get(itemPosition).tag});

            setCompleteDB();
            completeAdapter.notifyDataSetChanged();

            dialog.dismiss();
        });

        close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        alert.setView(view);
        dialog = alert.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.show();
    }


    /**
     * Hides a chip row when its list is empty and fills up to ten chips per list; tapping a chip
     * copies its text into the matching field.
     */
    private void setFlow(View view, EditText dialog_name_et, EditText dialog_shop_et) {
        FlowLayout ftName = view.findViewById(R.id.bottom_flow_name);
        FlowLayout ftShop = view.findViewById(R.id.bottom_flow_shop);

        if (nameList.size() == 0) {
            ftName.setVisibility(View.GONE);
        } else {
            ftName.setVisibility(View.VISIBLE);
        }

        if (shopList.size() == 0) {
            ftShop.setVisibility(View.GONE);
        } else {
            ftShop.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < 10; i++) {
            // Relies on the ten chip ids in each row being consecutive integers starting at the _1
            // id.
            tvName[i] = view.findViewById(R.id.bottom_tv_name_1 + i);
            tvShop[i] = view.findViewById(R.id.bottom_tv_shop_1 + i);
        }

        // Once nameList runs out, get throws IndexOutOfBoundsException and the empty catch ends
        // the block; with three names, chips 0 to 2 are filled and shown while chips 3 to 9 keep
        // their layout state.
        try {
            tvName[0].setText(nameList.get(0));
            tvName[0].setOnClickListener(v -> {
                // Clearing and then setting replaces anything typed, and moving the selection to
                // the text's length puts the cursor after the chosen value.
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[0].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[0].setVisibility(View.VISIBLE);

            tvName[1].setText(nameList.get(1));
            tvName[1].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[1].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[1].setVisibility(View.VISIBLE);

            tvName[2].setText(nameList.get(2));
            tvName[2].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[2].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[2].setVisibility(View.VISIBLE);

            tvName[3].setText(nameList.get(3));
            tvName[3].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[3].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[3].setVisibility(View.VISIBLE);

            tvName[4].setText(nameList.get(4));
            tvName[4].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[4].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[4].setVisibility(View.VISIBLE);

            tvName[5].setText(nameList.get(5));
            tvName[5].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[5].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[5].setVisibility(View.VISIBLE);

            tvName[6].setText(nameList.get(6));
            tvName[6].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[6].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[6].setVisibility(View.VISIBLE);

            tvName[7].setText(nameList.get(7));
            tvName[7].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[7].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[7].setVisibility(View.VISIBLE);

            tvName[8].setText(nameList.get(8));
            tvName[8].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[8].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[8].setVisibility(View.VISIBLE);

            tvName[9].setText(nameList.get(9));
            tvName[9].setOnClickListener(v -> {
                dialog_name_et.setText("");
                dialog_name_et.setText(tvName[9].getText());
                Editable e = dialog_name_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvName[9].setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }


        // Same pattern as the name chips: the first index past the end of shopList stops the
        // filling of the rest.
        try {
            tvShop[0].setText(shopList.get(0));
            tvShop[0].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[0].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[0].setVisibility(View.VISIBLE);

            tvShop[1].setText(shopList.get(1));
            tvShop[1].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[1].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[1].setVisibility(View.VISIBLE);

            tvShop[2].setText(shopList.get(2));
            tvShop[2].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[2].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[2].setVisibility(View.VISIBLE);

            tvShop[3].setText(shopList.get(3));
            tvShop[3].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[3].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[3].setVisibility(View.VISIBLE);

            tvShop[4].setText(shopList.get(4));
            tvShop[4].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[4].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[4].setVisibility(View.VISIBLE);

            tvShop[5].setText(shopList.get(5));
            tvShop[5].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[5].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[5].setVisibility(View.VISIBLE);

            tvShop[6].setText(shopList.get(6));
            tvShop[6].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[6].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[6].setVisibility(View.VISIBLE);

            tvShop[7].setText(shopList.get(7));
            tvShop[7].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[7].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[7].setVisibility(View.VISIBLE);

            tvShop[8].setText(shopList.get(8));
            tvShop[8].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[8].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[8].setVisibility(View.VISIBLE);

            tvShop[9].setText(shopList.get(9));
            tvShop[9].setOnClickListener(v -> {
                dialog_shop_et.setText("");
                dialog_shop_et.setText(tvShop[9].getText());
                Editable e = dialog_shop_et.getText();
                Selection.setSelection(e, e.length());
            });
            tvShop[9].setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }


    /**
     * Treats Enter on the shop field as a tap on OK, which runs its store-and-dismiss listener;
     * returning false lets the key event continue to the field's own handling.
     */
    private void enterSubmitEt(EditText dialog_shop_et, TextView dialog_ok) {
        dialog_shop_et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        dialog_ok.performClick();
                        imm.hideSoftInputFromWindow(dialog_shop_et.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Set by setEtKeyboard and used by the add dialog's listeners to hide the keyboard; it stays
     * null until the first addDialog.
     */
    InputMethodManager imm;

    /**
     * Focuses the field and toggles the soft keyboard with SHOW_FORCED so it is open when the
     * dialog appears.
     */
    private void setEtKeyboard(EditText editText) {
        editText.requestFocus();

        imm = (InputMethodManager) MainActivity.getMainInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    InterstitialAd interstitialAd;

    /**
     * Creates an interstitial ad with the unit id from resources and sends two load requests; the
     * ad is kept in interstitialAd, and this method does not show it. Each listener override only
     * passes the callback to the base class.
     */
    public void admob() {
        interstitialAd = new InterstitialAd(context);

        interstitialAd.setAdUnitId(MainActivity.getMainInstance().getString(R.string.adMob_interstitial_key));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest2);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    /**
     * CREATE TABLE IF NOT EXISTS makes repeat calls keep existing rows. The pending and completed
     * tables share one column order (tag, name, shop, date), which matters because setDB and
     * setCompleteDB read columns by index 0 to 3.
     */
    private void createDb() {
        db = MainActivity.getMainInstance().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + nameTable + "(name char(100) not null);");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + shopTable + "(shop char(100) not null);");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + deliveryTable + "(tag text not null, name char(100), shop char(100), date char(50));");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + completeTable + "(tag text not null, name char(100), shop char(100), date char(50));");
    }

    /**
     * Adds a non-empty name and shop to their history tables, then writes the pending row and
     * appends it to itemsDelivery without a full reload.
     */
    private void InsertDB(String nameInput, String shopInput) {
        // The lookup cursor is only closed; the insert below runs for any non-empty name, so
        // entering a name again adds another row, and setDB collapses the repeats when it builds
        // nameList.
        Cursor nameCursor = db.rawQuery("SELECT name FROM " + nameTable + " WHERE name=?", new String[]{nameInput});
        if (nameCursor == null) {
            return;
        } else {
            nameCursor.close();
            if (!nameInput.equals("")) {
                db.execSQL("INSERT INTO " + nameTable + "(name) VALUES(?);", new Object[]{nameInput});
            }
        }

        Cursor shopCursor = db.rawQuery("SELECT shop FROM " + shopTable + " WHERE shop=?", new String[]{shopInput});
        if (shopCursor == null) {
            return;
        } else {
            shopCursor.close();
            if (!shopInput.equals("")) {
                db.execSQL("INSERT INTO " + shopTable + "(shop) VALUES(?);", new Object[]{shopInput});
            }
        }

        // The tag joins name, shop and formatted time: name n1 and shop s1 give n1s1 followed by
        // the time text, so two identical entries saved within the same formatted time share a
        // tag, and the tag-based deletes remove both.
        String tag = nameInput + shopInput + setDate();
        Cursor tagCursor = db.rawQuery("SELECT tag FROM " + deliveryTable + " WHERE tag=?", new String[]{tag});
        if (tagCursor == null) {
            return;
        } else {
            tagCursor.close();
            db.execSQL("INSERT INTO " + deliveryTable + "(tag, name, shop, date) VALUES(?,?,?,?);", new Object[]{tag, nameInput, shopInput, setDate()});
            // Appending here keeps the in-memory list in step with the table without calling
            // setDB.
            itemsDelivery.add(new DeliveryListItem(tag, nameInput, shopInput, setDate()));
            adapterDelivery.notifyDataSetChanged();
        }
    }

    /**
     * This closes the previous handle and reopens the database before reading, so it can run
     * before createDb has set db.
     */
    public void setDB() {
        // db is replaced here, so every later query in this class, including setCompleteDB, uses
        // the reopened handle.
        if (db != null) {
            db.close();
        }
        db = MainActivity.getMainInstance().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);

        try {
            cursor = db.rawQuery("SELECT * FROM " + nameTable, null);
            int nameCount = cursor.getCount();
            nameList.clear();
            if (nameCount > 0 && cursor != null) {
                // Walks rows in query order and moves a repeated value to the front instead of
                // adding it twice: rows A, B, A give [A], then [B, A], then [A, B], so the last
                // row returned leads the list.
                while (cursor.moveToNext()) {
                    if (!nameList.contains(cursor.getString(0))) {
                        nameList.add(0, cursor.getString(0));
                    } else {
                        nameList.remove(cursor.getString(0)); //맨 앞으로 보내기위해 있던거 지워줌
                        nameList.add(0, cursor.getString(0));
                    }
                }
            }

            cursor.close();
            cursor = db.rawQuery("SELECT * FROM " + shopTable, null);
            int shopCount = cursor.getCount();
            shopList.clear();
            if (shopCount > 0 && cursor != null) {
                while (cursor.moveToNext()) {
                    if (!shopList.contains(cursor.getString(0))) {
                        shopList.add(0, cursor.getString(0));
                    } else {
                        shopList.remove(cursor.getString(0)); //맨 앞으로 보내기위해 있던거 지워줌
                        shopList.add(0, cursor.getString(0));
                    }
                }
            }

            cursor.close();
            // Pending items are rebuilt in query order, unlike the reversed history lists, and
            // itemsDelivery is cleared even when the table is empty so removed rows disappear from
            // the screen.
            cursor = db.rawQuery("SELECT * FROM " + deliveryTable, null);
            int deliveryCount = cursor.getCount();
            itemsDelivery.clear();
            if (deliveryCount <= 0) {
                G.Log("2");
            } else if (cursor == null) {
                G.Log("3");
            } else {
                while (cursor.moveToNext()) {
                    itemsDelivery.add(new DeliveryListItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
                    G.Log(itemsDelivery.toString());
                }
            }
            adapterDelivery.notifyDataSetChanged();
        } catch (SQLException e) {
        } finally {
            // A SQLException lands here with the lists as far as they were filled; whichever
            // cursor is current is closed either way.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reloads itemsComplete using the existing db handle, so db must already be open; add(0, ...)
     * reverses the query order, putting the last row returned first.
     */
    public void setCompleteDB() {
        cursor = db.rawQuery("SELECT * FROM " + completeTable, null);
        int completeCount = cursor.getCount();

        // A null list is left unfilled, but completeAdapter is still notified below.
        if (itemsComplete != null) {
            itemsComplete.clear();
        }
        if (itemsComplete != null && cursor != null && completeCount > 0) {
            while (cursor.moveToNext()) {
                itemsComplete.add(0, new CompleteListItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        cursor.close();
        completeAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the pending item at itemPosition into the completed table, skipping an empty tag;
     * itemsComplete is not changed here, so the completed list shows the row only after
     * setCompleteDB runs.
     */
    public void insertCompleteDB(int itemPosition) {
        //실행 완료 디비에 실행부분 넣는 자리
        Cursor tagCursor = db.rawQuery("SELECT tag FROM " + completeTable + " WHERE tag=?", new String[]{itemsDelivery.get(itemPosition).tag});
        if (tagCursor == null) {
            return;
        } else {
            tagCursor.close();
            if (!itemsDelivery.get(itemPosition).tag.equals("")) {
                db.execSQL("INSERT INTO " + completeTable + "(tag, name, shop, date) VALUES(?,?,?,?);", new Object[]{itemsDelivery.get(itemPosition).tag, itemsDelivery.get(itemPosition).name, itemsDelivery.get(itemPosition).shop, itemsDelivery.get(itemPosition).date});
            }
        }
        completeAdapter.notifyDataSetChanged();
    }

    /**
     * SimpleDateFormat's no-argument constructor uses the default locale's short date and time
     * style, so the text, and every tag built from it, differs between devices with different
     * locales.
     */
    public String setDate() {
        Date time = new Date();

        SimpleDateFormat sdfCurrent = new SimpleDateFormat();
        sdfCurrent.setTimeZone(TimeZone.getDefault());

        G.setCart(sdfCurrent.format(time));
        return sdfCurrent.format(time);
    }


}
