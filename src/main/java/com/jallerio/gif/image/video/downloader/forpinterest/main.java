/*
 * Runs the main screen of an Android app that takes a pin link from a text box or the clipboard,
 * resolves it to a numeric pin id, fetches the pin page, pulls out an mp4 or gif address and hands
 * it to a download service, then lists finished downloads in a grid. Android lifecycle calls go
 * into processBA: onCreate builds it once per process, WaitForLayout polls until the root layout
 * has a size, and afterFirstLayout then raises the globals, activity_create and activity_resume
 * events that reach the static underscore methods. Static fields hold process-wide settings, some
 * of them overwritten by a line-based remote config, while instance fields hold the views of one
 * activity instance, reached from static code through mostCurrent. Flows that wait for dialogs,
 * HTTP jobs, permission results or sleeps run as ResumableSub classes whose resume method is a
 * switch over a state number that pauses at each wait and is called again with the event's
 * arguments.
 */
package com.jallerio.gif.image.video.downloader.forpinterest;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.util.BClipboard;

import com.aghajari.rv.Amir_RVAdapter;
import com.aghajari.rv.Amir_RecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;

import de.donmanfred.AVLoadingIndicatorViewWrapper;
import de.donmanfred.NumberProgressBarWrapper;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the BA runtime can add menu items to it; the Android overrides mostly
 * forward to processBA hooks and events, and the static underscore methods hold the screen's own
 * logic.
 */
public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Static flag reset to false by every onCreate and set to true by WaitForLayout once the root
     * layout has a non-zero width, so the layout poll calls afterFirstLayout at most once per
     * created instance.
     */
    static boolean afterFirstLayout;
    /**
     * Read only in onPause: when true the pause event is still raised, but processBA is not marked
     * paused and mostCurrent keeps pointing at this instance.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
     * unless dontPause; the static methods reach every view through it, so running them while it
     * is null throws a NullPointerException.
     */
    public static main mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate in the same
     * process finishes that instance, so at most one main activity stays alive; onDestroy clears
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * One BA per process, created by the first onCreate and kept across recreated instances; it
     * holds the hooks, the event dispatch and the paused flag shared by all instances.
     */
    public static BA processBA;
    /**
     * True until activity_create has been raised once in this process; it is passed as firstTime
     * and then set to false for every later instance.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the module globals are set up once per process, even when
     * the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Process-wide settings given defaults in _process_globals. The remote config load overwrites
     * the ad, link and app settings but not the save folder, policy address, email or store name.
     * _appbetter, _idbannerads and _idinterads hold encoded text that is passed through
     * pinutils._decrypttext before use.
     */
    public static String _appbetter = "";
    /**
     * Folder name under the external storage root: ThucHienGetLink creates it and _dd_complete
     * writes the downloaded file into it.
     */
    public static String _thumucsave = "";
    public static String _policyurl = "";
    public static String _author_email = "";
    public static String _linkdevstore = "";
    public static String _idbannerads = "";
    public static String _idinterads = "";
    /**
     * Gates both interstitials: when false the startup ad is never shown (its receive event builds
     * the main UI at once) and _mainiadshow does nothing.
     */
    public static boolean _showfirstads = false;
    public static String _startjsonstr = "";
    public static String _endjsonstr = "";
    /**
     * When true, ResumableSub_getResultPinterest requests _sitetogetlink followed by the pin id
     * instead of the pin page itself.
     */
    public static boolean _useremotegetlink = false;
    public static String _sitetogetlink = "";
    /**
     * Describes the one download in flight: _downloadmainfunc reinitializes and fills it, and
     * _dd_complete reads its filename to write, scan and list the file. A second download started
     * before the first completes replaces the entries the first completion will read.
     */
    public static Map _current_filenametosave = null;
    /**
     * Activity wrapper built in afterFirstLayout; it stays null until then, which is why onPause
     * checks it before doing anything.
     */
    ActivityWrapper _activity;
    /**
     * Per-instance BA tied to the root layout, created in afterFirstLayout; onResume posts a
     * ResumeMessage only once it exists, because the first resume event comes from
     * afterFirstLayout itself.
     */
    BA activityBA;
    BALayout layout;
    /**
     * Items collected through addMenuItem before the options menu is built, in the order they were
     * added; null when none were added.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of looking up activity_keypress, filled on the first key press; the key-up
     * flag below works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * This and the view fields below are given fresh, empty wrappers by _globals each time an
     * instance is set up, so values from an earlier instance are not reused.
     */
    public TypefaceWrapper _mytypeface = null;
    public alimo_bottomnavigation _alimobottomnavigation = null;
    /**
     * Startup interstitial with event prefix iadkd; its received, closed and failed events are the
     * only callers of _hienthigiaodien, so the main UI appears only after one of them fires.
     */
    public AdViewWrapper.InterstitialAdWrapper _iadkhoidong = null;
    /**
     * Second interstitial with prefix idamain; it is reloaded after every close so _mainiadshow
     * usually finds it ready.
     */
    public AdViewWrapper.InterstitialAdWrapper _idamain = null;
    public AdViewWrapper _bannerad = null;
    public TabStripViewPager _tablayout = null;
    public Amir_RecyclerView _recycler_saved = null;
    /**
     * Backing list of the saved-items RecyclerView: the RecyclerSaved adapter events read its size
     * and entries, and _showgridviewsaved replaces it with a newest-first copy of
     * starter._listtaive.
     */
    public List _contentitems_saved = null;
    public PanelWrapper _pnl_homepage = null;
    public metroui_textview _metroui_textview1 = null;
    public PanelWrapper _pnl_itemssaved = null;
    public PanelWrapper _pnl_settings = null;
    /**
     * Holds the progress HUD returned by showLoading through JavaObject; _hideloading calls
     * dismiss on it.
     */
    public JavaObject _dialogloading = null;
    /**
     * Back-press helper initialized in ResumableSub_NapGiaoDienLoading; _activity_keypress hands
     * every back press to it.
     */
    public quitappagain _exitback = null;
    public LabelWrapper _lbltitleapp = null;
    public ButtonWrapper _cmdopenapp = null;
    public ButtonWrapper _cmdconfigmain = null;
    public swiftbutton _button_getlink = null;
    public swiftbutton _button_pastlink = null;
    public PanelWrapper _pnl_showdownload = null;
    public LabelWrapper _lbltitlevideo = null;
    public ImageViewWrapper _imgthumbnail = null;
    public LabelWrapper _lblphantram = null;
    public NumberProgressBarWrapper _processbarvalue = null;
    public LabelWrapper _lblhowtouse = null;
    public dateutils _dateutils = null;
    public starter _starter = null;
    public pinutils _pinutils = null;
    public activity_sendurl _activity_sendurl = null;
    public downloadservice _downloadservice = null;
    public httputils2servicedownloading _httputils2servicedownloading = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Prepares processBA and the root layout, then starts polling for the first layout; the
     * activity events are raised later, from afterFirstLayout.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set first so WaitForLayout and any static code already target this instance.
        mostCurrent = this;
        // The first creation in a process builds processBA and loads its hooks; any later creation
        // instead finishes a leftover instance that paused without finishing, unless that instance
        // is this one.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null,
                    "com.jallerio.gif.image.video.downloader.forpinterest",
                    "com.jallerio.gif.image.video.downloader.forpinterest.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        // Kept paused until afterFirstLayout has raised the create and resume events for this
        // instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the previous instance's activity BA so nothing reaches old views
        // while this one lays out.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset so the layout poll for this instance runs afterFirstLayout once.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The same Runnable is handed to the starter helper; the 5 ms poll starts here only when
        // startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once per instance from WaitForLayout and does nothing if a newer instance replaced this
     * one during the wait.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.jallerio.gif.image.video.downloader.forpinterest",
                    "com.jallerio.gif.image.video.downloader.forpinterest.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the CREATE event is sent to the shell before the normal flow, with
            // SHELL sent only for the first instance of the process.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true,
                        "com.jallerio.gif.image.video.downloader.forpinterest.main", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: process globals before instance globals before activity_create,
            // because _activity_create leads to the loading screen and remote config, which use
            // the views from _globals and the settings from _process_globals.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Resume is raised only if this instance is still the current one after
            // activity_create has run.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Called by reflection so onCreateOptionsMenu runs again and picks up menu
                        // items added during activity_create; a failure is printed and ignored.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // sub exists; any reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem,
                                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler sub exists, and synchronously, with the new
        // focus state as its argument.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * The class object is used as the event target for download service callbacks, HTTP jobs, subs
     * called by name and the bottom navigation.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // The back key is handled on the next message loop iteration.
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (consumed == null || consumed) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later calls to getIntent see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // A pause without finishing records this instance so the next onCreate in the process
            // finishes it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference whichever instance is being destroyed.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result is handed to processBA for dispatch; the hook receives only the two codes,
        // not the intent.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals and gives the current instance fresh view
     * wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one event per permission, in order. The two arrays must be the same length; a
        // shorter grantResults throws.
        for (int index = 0; index < permissions.length; index++) {
            Object[] eventArgs = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            // ResumableSub_Check_EXTERNAL_STORAGE waits on this event name and reads the
            // permission name and the granted flag from these two arguments.
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    /**
     * True while either this activity or activity_sendurl has a current instance.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null || activity_sendurl.mostCurrent != null;
    }

    public static String _activity_click() throws Exception {
        return "";
    }

    /**
     * Runs for every created instance, first or not: StrictMode is relaxed first so the later
     * network calls on the main thread do not throw, then the loading screen starts the remote
     * config and ad chain.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        _enablemainthreadurl();
        _napgiaodienloading();
        return "";
    }

    /**
     * Back is consumed and handed to quitappagain; returning false for other keys lets
     * HandleKeyDelayed pass them to super.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mostCurrent._exitback._taptoclose();
            return true;
        }
        return false;
    }

    /**
     * On every resume, looks for links in the clipboard text and, at the first one pinutils
     * accepts, puts the whole clipboard text, not only that link, into the input box. Example: a
     * clipboard holding a sentence that ends with an accepted pin link fills the box with the full
     * sentence. No accepted link leaves the box unchanged; exceptions are recorded and ignored.
     */
    public static String _activity_resume() throws Exception {
        try {
            Common.ProgressDialogHide();
            List urls = pinutils._geturlfromtext(mostCurrent.activityBA, BClipboard.getText(mostCurrent.activityBA));
            int last = urls.getSize() - 1;
            for (int index = 0; index <= last; index++) {
                if (pinutils._checkinglink(mostCurrent.activityBA, BA.ObjectToString(urls.Get(index)))) {
                    mostCurrent._metroui_textview1._settext(BClipboard.getText(mostCurrent.activityBA));
                    return "";
                }
            }
            return "";
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Scrolls the pager only when a different tab is chosen; the pager's page-selected event then
     * moves the bottom bar, which keeps the two in step without a loop.
     */
    public static String _alimobottomnavigation_itemclicked(int index) throws Exception {
        if (index != mostCurrent._alimobottomnavigation._curentitem()) {
            mostCurrent._tablayout.ScrollTo(index, true);
        }
        return "";
    }

    /**
     * First repaints all items grey through _refreshicons, then redraws the selected one: grey
     * 118,118,118 when circle view is on, white otherwise. An index above 2 leaves every icon
     * grey.
     */
    public static String _alimobottomnavigation_pagechanged(int index) throws Exception {
        _refreshicons();
        int iconColor;
        if (mostCurrent._alimobottomnavigation._circleviewenabled()) {
            iconColor = Colors.RGB(118, 118, 118);
        } else {
            iconColor = Colors.White;
        }
        switch (index) {
            case 0:
                {
                    // The glyph codes come from the icon font loaded into _mytypeface; each index
                    // uses the same glyph as in _hienthigiaodien and _refreshicons, so only the
                    // color changes.
                    mostCurrent._alimobottomnavigation._changeiconatindex(index,
                            _fonttodrawable(mostCurrent._mytypeface, BA.ObjectToString(Common.Chr(61465)), 24.0F, iconColor));
                    break;
                }
            case 1:
                {
                    mostCurrent._alimobottomnavigation._changeiconatindex(index,
                            _fonttodrawable(mostCurrent._mytypeface, BA.ObjectToString(Common.Chr(61451)), 24.0F, iconColor));
                    break;
                }
            case 2:
                {
                    mostCurrent._alimobottomnavigation._changeiconatindex(index,
                            _fonttodrawable(mostCurrent._mytypeface, BA.ObjectToString(Common.Chr(61573)), 24.0F, iconColor));
                    break;
                }
            default:
                break;
        }
        return "";
    }

    /**
     * The callback names a sub of this module that ResumableSub_Check_EXTERNAL_STORAGE calls by
     * name once the permission is granted.
     */
    public static void _allowpermissiontostorage(String callback) throws Exception {
        new ResumableSub_AllowPermissionToStorage(null, callback).resume(processBA, null);
    }

    /**
     * Empty handler; message box results reach waiting resumable subs through WaitFor on this
     * event name, with the button code as the first argument.
     */
    public static void _msgbox_result(int result) throws Exception {}

    /**
     * Resets the download panel and offers another app; it runs after any failure to find a pin id
     * or a media link.
     */
    public static void _baoloivathuappkhac() throws Exception {
        new ResumableSub_baoloivathuappkhac(null).resume(processBA, null);
    }

    /**
     * Formats as mm:ss, dropping whole hours. ms % 3600000 keeps the part under an hour, which
     * divided by 60000 gives minutes; ms % 60000 keeps the part under a minute, which divided by
     * 1000 gives seconds; NumberFormat pads each to two digits. Example: 3725000 gives 125000 /
     * 60000 = 2 minutes and 5000 / 1000 = 5 seconds, so "02:05".
     */
    public static String _beautytime(long ms) throws Exception {
        String formatted;
        try {
            double minutesPart = ms % 3600000L;
            double secondsPart = ms % 60000L;
            formatted = Common.NumberFormat((int) (minutesPart / 60000.0), 2, 0) + ":"
                    + Common.NumberFormat((int) (secondsPart / 1000.0), 2, 0);
        } catch (Exception e) {
            processBA.setLastException(e);
            formatted = "";
        }
        return formatted;
    }

    /**
     * The file is saved to external storage, so the link flow starts directly only when write
     * permission is held; otherwise the permission flow runs and calls ThucHienGetLink by name
     * once it is granted.
     */
    public static String _button_getlink_click() throws Exception {
        if (starter._rp.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
            _thuchiengetlink();
        } else {
            _allowpermissiontostorage("ThucHienGetLink");
        }
        return "";
    }

    /**
     * Same clipboard scan as _activity_resume, run on demand from the paste button.
     */
    public static String _button_pastlink_click() throws Exception {
        try {
            Common.ProgressDialogHide();
            List urls = pinutils._geturlfromtext(mostCurrent.activityBA, BClipboard.getText(mostCurrent.activityBA));
            int last = urls.getSize() - 1;
            for (int index = 0; index <= last; index++) {
                if (pinutils._checkinglink(mostCurrent.activityBA, BA.ObjectToString(urls.Get(index)))) {
                    mostCurrent._metroui_textview1._settext(BClipboard.getText(mostCurrent.activityBA));
                    return "";
                }
            }
            return "";
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Starts the permission request flow; the callback is a sub name called only after the
     * permission is newly granted.
     */
    public static void _check_external_storage(String callback) throws Exception {
        new ResumableSub_Check_EXTERNAL_STORAGE(null, callback).resume(processBA, null);
    }

    /**
     * Empty handler; onRequestPermissionsResult raises this event name, which
     * ResumableSub_Check_EXTERNAL_STORAGE waits on.
     */
    public static void _activity_permissionresult(String permission, boolean result) throws Exception {}

    /**
     * Duplicate test by filename only: true as soon as any entry has the same filename value as
     * mapcheck, false for an empty list. Each entry must be a MyMap or the cast throws.
     */
    public static boolean _checkalready(Map mapcheck, List listtocheck) throws Exception {
        int size = listtocheck.getSize();
        for (int index = 0; index < size; index++) {
            Map maptmp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) listtocheck.Get(index));
            if (mapcheck.Get("filename").equals(maptmp.Get("filename"))) {
                return true;
            }
        }
        return false;
    }

    public static String _cmdconfigmain_click() throws Exception {
        // Page 2 is the Settings page, the third layout loaded in _hienthigiaodien.
        mostCurrent._tablayout.ScrollTo(2, true);
        return "";
    }

    public static void _cmdopenapp_click() throws Exception {
        new ResumableSub_cmdopenapp_Click(null).resume(processBA, null);
    }

    /**
     * Builds the six rows of the settings list. The first five rows line up with the nut values 0
     * to 4 handled in ResumableSub_MenuSeting_Click (share, rate, feedback, privacy, more apps);
     * that class has no branch for the About row at index 5.
     */
    public static List _customsettinglist() throws Exception {
        int idx = 0;
        List customlist = new List();
        customlist.Initialize();
        // The four arrays are parallel and indexed together. The loop bound comes from tentitle, so
        // the other arrays need at least as many entries.
        String[] tentitle = {"Share app", "Rate app", "Send feedback", "Privacy Policy", "More apps", "About app"};
        String[] thongtindetails = new String[6];
        thongtindetails[0] = "If you like our app and want to share it to your friends to use it!";
        thongtindetails[1] = "Rate app on Google Play";
        thongtindetails[2] = "Need something or need improve, please email for us!";
        thongtindetails[3] = "View privacy policy";
        thongtindetails[4] = "More our apps on Google Play";
        // The About row's subtitle joins the app label and its version code.
        thongtindetails[5] = B4AApplication.getLabelName() + " v -" + BA.NumberToString(B4AApplication.getVersionCode());
        // Icon glyph codes from the icon font and the ARGB row colors below are one per row, in
        // the same order as the titles.
        char[] iconuse = {Common.Chr(57570), Common.Chr(59612), Common.Chr(57699), Common.Chr(57687), Common.Chr(57819),
                Common.Chr(59535)};
        int[] iconcolors = {-9657666, -6182201, -1861486, -6180998, -3557749, -7160143};
        int last = tentitle.length - 1;
        for (; idx <= last; idx++) {
            customsettinglistadapter._settingsitem sti = new customsettinglistadapter._settingsitem();
            sti.Initialize();
            sti.Title = tentitle[idx];
            sti.Subtitle = thongtindetails[idx];
            sti.Icon = iconuse[idx];
            sti.IconColor = iconcolors[idx];
            customlist.Add(sti);
        }
        return customlist;
    }

    /**
     * Completion event routed here by the dd event name. Copies the job's stream into the save
     * folder under the recorded filename, always closing the file and releasing the job. Success
     * is judged by a non-empty file, not by job._success, which is only logged: the file is
     * scanned, the panel reset, the entry listed and the Saved tab shown; a zero-byte file is
     * deleted and an error toast shown.
     */
    public static String _dd_complete(httpjobdownloading job) throws Exception {
        Common.LogImpl("03997697", "Job completed: " + BA.ObjectToString(job._success), 0);
        File.OutputStreamWrapper out = File.OpenOutput(File.getDirRootExternal() + "/" + _thumucsave,
                BA.ObjectToString(_current_filenametosave.Get("filename")), false);
        try {
            File.Copy2(job._getinputstream().getObject(), out.getObject());
        } finally {
            out.Close();
            job._release();
        }
        if (File.Size(File.getDirRootExternal() + "/" + _thumucsave,
                BA.ObjectToString(_current_filenametosave.Get("filename"))) > 0L) {
            _themvaoalbum(BA.ObjectToString(_current_filenametosave.Get("filename")));
            mostCurrent._pnl_showdownload.setVisible(false);
            mostCurrent._button_getlink._setenabled(true);
            mostCurrent._lblhowtouse.setVisible(true);
            mostCurrent._lblphantram.setText(BA.ObjectToCharSequence(""));
            mostCurrent._processbarvalue.setProgress(0);
            _themvaotaivelist(_current_filenametosave);
            // Page 1 is the Saved tab, so the new entry is on screen; the rating prompt follows
            // every successful download.
            mostCurrent._tablayout.ScrollTo(1, true);
            _xinratingforapp();
        } else {
            try {
                File.Delete(File.getDirRootExternal() + "/" + _thumucsave,
                        BA.ObjectToString(_current_filenametosave.Get("filename")));
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            _showtoast("error", "Sorry this link is not avaiable! Please try again with other quality", 0);
            mostCurrent._lblphantram.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    /**
     * Progress is current / total * 100 in double, truncated to int. Example: 512000 of 2048000
     * bytes gives 25 and the text "500KB / 2000KB". With total 0 the division gives Infinity or
     * NaN, which the cast turns into Integer.MAX_VALUE or 0.
     */
    public static String _dd_progress(long current, long total) throws Exception {
        // The bar's text styling is reapplied on every progress event, so it does not depend on
        // the layout's settings.
        mostCurrent._processbarvalue.setTextSize(20.0F);
        mostCurrent._processbarvalue.setProgressTextColor(Colors.White);
        mostCurrent._processbarvalue.setProgressTextSize(20.0F);
        mostCurrent._processbarvalue.setProgressTextVisibility(true);
        mostCurrent._processbarvalue.setProgress((int) ((double) current / total * 100.0));
        mostCurrent._lblphantram.setText(BA.ObjectToCharSequence("Downloading...."
                + Common.NumberFormat(current / 1024.0, 0, 0) + "KB / " + Common.NumberFormat(total / 1024.0, 0, 0) + "KB"));
        return "";
    }

    /**
     * Takes the map from _getvideolinkmp4 (found, type, url), switches the screen to the download
     * panel and records the download in _current_filenametosave. A type other than video or gif
     * leaves the address empty, and an address shorter than 16 characters makes substring throw.
     */
    public static String _downloadmainfunc(Map map) throws Exception {
        _hideloading();
        mostCurrent._pnl_showdownload.setVisible(true);
        mostCurrent._button_getlink._setenabled(false);
        _setrowlfunc(mostCurrent._lbltitlevideo, 2);
        // Initialize clears any entries left from the previous download before new ones are put.
        _current_filenametosave.Initialize();
        String urlgetvideo = "";
        if (map.Get("type").equals("video")) {
            _current_filenametosave.Put("type", "video");
            urlgetvideo = BA.ObjectToString(map.Get("url"));
        }
        if (map.Get("type").equals("gif")) {
            _current_filenametosave.Put("type", "gif");
            urlgetvideo = BA.ObjectToString(map.Get("url"));
        }
        String saveFolder = File.getDirRootExternal() + "/" + _thumucsave;
        if (File.Exists(saveFolder, pinutils._getfilename(mostCurrent.activityBA, urlgetvideo))) {
            File.Delete(saveFolder, pinutils._getfilename(mostCurrent.activityBA, urlgetvideo));
        }
        Common.LogImpl("03866676", "Download mngam o day nhe", 0);
        downloadservice._downloaddata dd = new downloadservice._downloaddata();
        dd.url = urlgetvideo;
        // The title is first copied from the map and then overwritten below with the file name.
        _current_filenametosave.Put("title", map.Get("title"));
        _current_filenametosave.Put("url", urlgetvideo);
        _current_filenametosave.Put("date", DateTime.getNow());
        // The last 16 characters of the URL serve as the file name.
        _current_filenametosave.Put("filename", urlgetvideo.substring(urlgetvideo.length() - 16, urlgetvideo.length()));
        _current_filenametosave.Put("title", _current_filenametosave.Get("filename"));
        // The event name dd and target main route the service's progress and completion events to
        // _dd_progress and _dd_complete.
        dd.EventName = "dd";
        dd.Target = getObject();
        // Delayed call so the download service is started if needed and receives the request after
        // the current event finishes.
        Common.CallSubDelayed2(main.processBA, downloadservice.getObject(), "StartDownload", dd);
        return "";
    }

    /**
     * Opens a mail composer addressed to _author_email; any failure, such as no mail app to handle
     * the intent, shows a toast instead.
     */
    public static String _email(String subject, String body) throws Exception {
        try {
            Phone.Email email = new Phone.Email();
            email.To.Add(_author_email);
            email.Subject = subject;
            email.Body = body;
            Common.StartActivity(processBA, email.GetIntent());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when send feedback!"), false);
        }
        return "";
    }

    /**
     * On SDK levels above 9 installs a StrictMode thread policy built with permitAll, so the HTTP
     * request in getredirecturl, which runs on the main thread, does not throw
     * NetworkOnMainThreadException.
     */
    public static String _enablemainthreadurl() throws Exception {
        JavaObject version = new JavaObject();
        version.InitializeStatic("android.os.Build.VERSION");
        if (BA.ObjectToNumber(version.GetField("SDK_INT")) > 9.0) {
            JavaObject policy = new JavaObject()
                    .InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder", (Object[]) Common.Null)
                    .RunMethodJO("permitAll", (Object[]) Common.Null).RunMethodJO("build", (Object[]) Common.Null);
            new JavaObject().InitializeStatic("android.os.StrictMode")
                    .RunMethod("setThreadPolicy", new Object[]{policy.getObject()});
        }
        return "";
    }

    /**
     * The map's tengoi value is a package name; its launch intent is started, and an uninitialized
     * intent, meaning the package has no launcher entry, shows a toast.
     */
    public static String _excpinapp(Map map) throws Exception {
        try {
            IntentWrapper intent1 = new PackageManagerWrapper()
                    .GetApplicationIntent(BA.ObjectToString(map.Get("tengoi")));
            if (intent1.IsInitialized()) {
                Common.StartActivity(processBA, intent1.getObject());
            } else {
                Common.ToastMessageShow(BA.ObjectToCharSequence("An error occurred, please try again"), false);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("An error occurred, please try again"), false);
        }
        return "";
    }

    /**
     * Renders one glyph centred in a 32 by 32 dip panel and returns it as a bitmap for message box
     * icons. The baseline is centerY - height / 2 - rect.top; rect.top is negative above the
     * baseline, so subtracting it moves the baseline down until the glyph box is centred. Example:
     * centerY 48, height 40 and top -34 give 48 - 20 + 34 = 62.
     */
    public static CanvasWrapper.BitmapWrapper _fonttobitmap(TypefaceWrapper font, String text, float size, int color)
            throws Exception {
        PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        panel.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas cvs = new B4XCanvas();
        cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()));
        B4XViewWrapper.B4XFont xfont = B4XViewWrapper.XUI.CreateFont(font.getObject(), size);
        B4XCanvas.B4XRect rect = cvs.MeasureText(text, xfont);
        int top = (int) (cvs.getTargetRect().getCenterY() - rect.getHeight() / 2.0 - rect.getTop());
        cvs.DrawText(processBA, text, cvs.getTargetRect().getCenterX(), top, xfont, color,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper bmpw = cvs.CreateBitmap();
        BitmapDrawable bd = new BitmapDrawable();
        bd.Initialize(bmpw.getObject());
        // The canvas is released only after its bitmap has been created and wrapped.
        cvs.Release();
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                bd.getBitmap());
    }

    /**
     * Same drawing as _fonttobitmap, but returns the drawable, which the bottom navigation takes
     * for its item icons.
     */
    public static BitmapDrawable _fonttodrawable(TypefaceWrapper font, String text, float size, int color) throws Exception {
        PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        panel.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas cvs = new B4XCanvas();
        cvs.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()));
        B4XViewWrapper.B4XFont xfont = B4XViewWrapper.XUI.CreateFont(font.getObject(), size);
        B4XCanvas.B4XRect rect = cvs.MeasureText(text, xfont);
        int top = (int) (cvs.getTargetRect().getCenterY() - rect.getHeight() / 2.0 - rect.getTop());
        cvs.DrawText(processBA, text, cvs.getTargetRect().getCenterX(), top, xfont, color,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper bmpw = cvs.CreateBitmap();
        BitmapDrawable bd = new BitmapDrawable();
        bd.Initialize(bmpw.getObject());
        cvs.Release();
        return bd;
    }

    /**
     * Wraps this module's context so it can be passed as an argument to the instance methods
     * called through JavaObject.
     */
    public static JavaObject _getcontext() throws Exception {
        JavaObject context = new JavaObject();
        context.InitializeContext(processBA);
        return context;
    }

    /**
     * Opens this app's details screen in system settings; after a denial with no rationale, the
     * permission can only be granted there.
     */
    public static String _getpermissionsetting() throws Exception {
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS",
                "package:" + B4AApplication.getPackageName());
        Common.StartActivity(processBA, intent.getObject());
        return "";
    }

    /**
     * Calls the instance method getredirecturl through JavaObject on this module's context; it
     * runs synchronously on the calling thread, which is the main thread.
     */
    public static String _getredirecturl(String link) throws Exception {
        JavaObject context = new JavaObject();
        context.InitializeContext(processBA);
        return BA.ObjectToString(context.RunMethod("getredirecturl", new String[]{link}));
    }

    public static void _getresultpinterest(String linkurl) throws Exception {
        new ResumableSub_getResultPinterest(null, linkurl).resume(processBA, null);
    }

    public static void _jobdone(httpjob job) throws Exception {}

    /**
     * Scans the HTML for address-like matches. The first pass takes the first match that,
     * lowercased, ends in .mp4 and starts with the https v. prefix (type video); failing that, a
     * fresh matcher restarts from the beginning and takes the first one ending in .gif and
     * starting with http (type gif); otherwise found stays false. The text runs from group 1's
     * start to the whole match's end, which drops the one non-word character that group 0 may
     * begin with, such as a quote.
     */
    public static Map _getvideolinkmp4(String html) throws Exception {
        Map mapresult = new Map();
        mapresult.Initialize();
        mapresult.Put("found", false);
        Regex.MatcherWrapper mat = Regex.Matcher2("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                Bit.Or(Regex.CASE_INSENSITIVE, Regex.MULTILINE), html);
        String urlgettmp;
        do {
            if (!mat.Find()) {
                // No mp4 found, look for a gif instead.
                Regex.MatcherWrapper gifMat = Regex.Matcher2("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                        Bit.Or(Regex.CASE_INSENSITIVE, Regex.MULTILINE), html);
                String gifUrl;
                do {
                    if (!gifMat.Find()) {
                        return mapresult;
                    }
                    gifUrl = html.substring(gifMat.GetStart(1), gifMat.GetEnd(0));
                } while (!gifUrl.toLowerCase().endsWith(".gif") || !gifUrl.toLowerCase().startsWith("http"));
                mapresult.Put("found", true);
                mapresult.Put("type", "gif");
                mapresult.Put("url", gifUrl);
                return mapresult;
            }
            urlgettmp = html.substring(mat.GetStart(1), mat.GetEnd(0));
        } while (!urlgettmp.toLowerCase().endsWith(".mp4") || !urlgettmp.toLowerCase().startsWith("https://v."));
        mapresult.Put("found", true);
        mapresult.Put("type", "video");
        mapresult.Put("url", urlgettmp);
        return mapresult;
    }

    /**
     * Handler of the globals event: loads the icon font from assets and gives each view field a
     * new, empty wrapper for the current instance.
     */
    public static String _globals() throws Exception {
        mostCurrent._mytypeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("fontaw.ttf"));
        mostCurrent._alimobottomnavigation = new alimo_bottomnavigation();
        mostCurrent._iadkhoidong = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._idamain = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._bannerad = new AdViewWrapper();
        mostCurrent._tablayout = new TabStripViewPager();
        mostCurrent._recycler_saved = new Amir_RecyclerView();
        mostCurrent._contentitems_saved = new List();
        mostCurrent._pnl_homepage = new PanelWrapper();
        mostCurrent._metroui_textview1 = new metroui_textview();
        mostCurrent._pnl_itemssaved = new PanelWrapper();
        mostCurrent._pnl_settings = new PanelWrapper();
        mostCurrent._dialogloading = new JavaObject();
        mostCurrent._exitback = new quitappagain();
        mostCurrent._lbltitleapp = new LabelWrapper();
        mostCurrent._cmdopenapp = new ButtonWrapper();
        mostCurrent._cmdconfigmain = new ButtonWrapper();
        mostCurrent._button_getlink = new swiftbutton();
        mostCurrent._button_pastlink = new swiftbutton();
        mostCurrent._pnl_showdownload = new PanelWrapper();
        mostCurrent._lbltitlevideo = new LabelWrapper();
        mostCurrent._imgthumbnail = new ImageViewWrapper();
        mostCurrent._lblphantram = new LabelWrapper();
        mostCurrent._processbarvalue = new NumberProgressBarWrapper();
        mostCurrent._lblhowtouse = new LabelWrapper();
        return "";
    }

    /**
     * Any exception from dismiss, such as when no dialog was created since _globals, is recorded
     * and ignored.
     */
    public static String _hideloading() throws Exception {
        try {
            mostCurrent._dialogloading.RunMethod("dismiss", (Object[]) Common.Null);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Replaces the loading screen with the tab layout. The 50 dip banner sits directly above the
     * 55 dip bottom bar: on a 800 px tall screen at density 1 its top is 800 - 55 - 50 = 695. The
     * pages are loaded in the order HOME, Saved, Settings, which fixes the indexes 0, 1 and 2 used
     * by the tab code.
     */
    public static String _hienthigiaodien() throws Exception {
        mostCurrent._activity.RemoveAllViews();
        mostCurrent._activity.LoadLayout("xml_tablayout", mostCurrent.activityBA);
        String bannerId = pinutils._decrypttext(mostCurrent.activityBA, _idbannerads);
        mostCurrent._bannerad.Initialize2(mostCurrent.activityBA, "BannerAd", bannerId, AdViewWrapper.SIZE_BANNER);
        mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(), Common.DipToCurrent(0),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(55) - Common.DipToCurrent(50),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(50));
        mostCurrent._bannerad.LoadAd();
        mostCurrent._tablayout.LoadLayout("xml_homelayout", BA.ObjectToCharSequence("HOME"));
        mostCurrent._tablayout.LoadLayout("xml_downloadedfiles", BA.ObjectToCharSequence("Saved"));
        mostCurrent._tablayout.LoadLayout("xml_settinglayout", BA.ObjectToCharSequence("Settings"));
        mostCurrent._alimobottomnavigation._initialize(mostCurrent.activityBA, getObject(), "AlimoBottomNavigation",
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._activity.getObject()), 0,
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(55),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(55));
        // The three items are added in page order with grey icons;
        // _alimobottomnavigation_pagechanged later repaints them by index.
        mostCurrent._alimobottomnavigation._additem(_fonttodrawable(mostCurrent._mytypeface,
                BA.ObjectToString(Common.Chr(61465)), 24.0F, Colors.Gray));
        mostCurrent._alimobottomnavigation._additem(_fonttodrawable(mostCurrent._mytypeface,
                BA.ObjectToString(Common.Chr(61451)), 24.0F, Colors.Gray));
        mostCurrent._alimobottomnavigation._additem(_fonttodrawable(mostCurrent._mytypeface,
                BA.ObjectToString(Common.Chr(61573)), 24.0F, Colors.Gray));
        mostCurrent._alimobottomnavigation._setbottomnavigationmode(mostCurrent._alimobottomnavigation._simplemode, 0);
        mostCurrent._alimobottomnavigation._setbottomnavigationcolor(Colors.RGB(2, 2, 2));
        mostCurrent._alimobottomnavigation._setcontentbottomnavigationcolor(Colors.RGB(0, 0, 0));
        mostCurrent._metroui_textview1._settextfont(B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.LoadFromAssets("proxima.ttf"),
                14.0F));
        // Restores the last link accepted by ResumableSub_ThucHienGetLink, which stores it under
        // recentsearch.
        if (starter._keystore._containskey("recentsearch")) {
            mostCurrent._metroui_textview1._settext(BA.ObjectToString(starter._keystore._get("recentsearch")));
        }
        _initializerecyclerview();
        return "";
    }

    public static String _iadkd_adclosed() throws Exception {
        // Closing the startup ad is one of the events that builds the main UI.
        _hienthigiaodien();
        return "";
    }

    public static String _iadkd_failedtoreceivead(String error) throws Exception {
        // A failed startup ad is logged and still builds the main UI, so the app works without
        // ads.
        Common.LogImpl("0655361", error, 0);
        _hienthigiaodien();
        return "";
    }

    public static String _iadkd_receivead() throws Exception {
        // With _showfirstads false the UI is built at once; with it true the ad is shown when
        // ready and the UI waits for its close event, so a received ad that is not ready leaves
        // the loading screen in place.
        if (_showfirstads) {
            if (mostCurrent._iadkhoidong.getReady()) {
                mostCurrent._iadkhoidong.Show();
            }
        } else {
            _hienthigiaodien();
        }
        return "";
    }

    public static String _idamain_adclosed() throws Exception {
        // Reloading after each close keeps an ad ready for the next _mainiadshow call.
        mostCurrent._idamain.LoadAd();
        return "";
    }

    /**
     * Builds the settings list inside pnl_settings: full width less 2 dip and as tall as the panel
     * is when this runs, with a divider starting 72 dip from the left, sent behind the panel's
     * other views and filled by customsettinglistadapter.
     */
    public static String _initializerecyclerview() throws Exception {
        Amir_RecyclerView recycler = new Amir_RecyclerView();
        recycler.SetRecyclerViewStyle(mostCurrent.activityBA, "ScrollbarRecyclerView");
        recycler.Initializer(mostCurrent.activityBA, "RV").ListView().Vertical().Build();
        mostCurrent._pnl_settings.AddView(recycler.getObject(), 0, Common.DipToCurrent(0),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(2),
                mostCurrent._pnl_settings.getHeight());
        recycler.DividerHorizontal().Color(-6183514).Margin2(Common.DipToCurrent(72), Common.DipToCurrent(14))
                .Size(Common.DipToCurrent(0)).Build();
        recycler.SendToBack();
        recycler.getScrollSettings().setScrollBarSize(Common.DipToCurrent(3));
        customsettinglistadapter cstadapter = new customsettinglistadapter();
        cstadapter._initialize(mostCurrent.activityBA, _customsettinglist());
        cstadapter._intorecyclerview(recycler);
        return "";
    }

    public static String _itemaction_click() throws Exception {
        // The tapped card's tag is its saved-item map; only mode 2, the mode
        // _recyclersaved_onbindviewholder binds with, opens the file.
        PanelWrapper pntmp = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) Common.Sender(mostCurrent.activityBA));
        Map map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) pntmp.getTag());
        if (map.Get("mode").equals(2)) {
            _sharefile(pinutils._getfilenamefrommap(mostCurrent.activityBA, map), true);
        }
        return "";
    }

    public static void _lbldelete_click() throws Exception {
        // Starts the confirm-and-delete flow for the tapped card's label.
        new ResumableSub_lbldelete_Click(null).resume(processBA, null);
    }

    public static String _lblshare_click() throws Exception {
        // Same tag check as _itemaction_click, but the file is sent through the share sheet
        // instead of opened.
        LabelWrapper lb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) Common.Sender(mostCurrent.activityBA));
        Map map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) lb.getTag());
        if (map.Get("mode").equals(2)) {
            _sharefile(pinutils._getfilenamefrommap(mostCurrent.activityBA, map), false);
        }
        return "";
    }

    /**
     * Shows the second interstitial when ready, otherwise starts a load so a later call can show
     * it; nothing happens when _showfirstads is false.
     */
    public static String _mainiadshow() throws Exception {
        if (_showfirstads) {
            if (mostCurrent._idamain.getReady()) {
                mostCurrent._idamain.Show();
            } else {
                mostCurrent._idamain.LoadAd();
            }
        }
        return "";
    }

    public static void _menuseting_click(int nut) throws Exception {
        new ResumableSub_MenuSeting_Click(null, nut).resume(processBA, null);
    }

    /**
     * The keyboard's done button and the enter key both run the same link flow as the get-link
     * button, but without its permission check.
     */
    public static String _metroui_textview1_doneclick() throws Exception {
        _thuchiengetlink();
        return "";
    }

    public static String _metroui_textview1_enterpressed() throws Exception {
        Common.LogImpl("01507329", "Enter", 0);
        _thuchiengetlink();
        return "";
    }

    public static void _napgiaodienloading() throws Exception {
        // Starts the loading screen, which leads on to the remote config and the startup ad.
        new ResumableSub_NapGiaoDienLoading(null).resume(processBA, null);
    }

    /**
     * Empty handler; resumable subs wait on the complete event name and receive the result through
     * their arguments.
     */
    public static void _complete(String jobname) throws Exception {}

    /**
     * Runs every module's process globals once per process in a fixed order. The flag is set
     * before the calls, so an exception, rethrown as a RuntimeException, is not retried on the
     * next instance.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                _process_globals();
                starter._process_globals();
                pinutils._process_globals();
                activity_sendurl._process_globals();
                downloadservice._process_globals();
                httputils2servicedownloading._process_globals();
                httputils2service._process_globals();
                xuiviewsutils._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Defaults used until ResumableSub_RemoteConfigLoad replaces them; the encoded values are
     * decoded only where they are used.
     */
    public static String _process_globals() throws Exception {
        _appbetter = "LEGDHGpw10daYHdAif2IFr+FXh0SJ5aSEBbP4sD5gGMJi7DYOFmOmnM1Y5C3e+VyvuvPRZQr0hHwy5QATE6E2lqqWL4TL7FmGLz0IGcTJMYTfWFKkQrFVg==";
        _thumucsave = "Pinterest Downloader";
        _policyurl = "https://privacy.example/policy";
        _author_email = "support@mail.example";
        _linkdevstore = "ExampleDeveloper";
        _idbannerads = "3WkXyp9qJPue0hKPWSnhdayp2fOiUsk1QCZbz4bhwinE1WBkgJ0pfS40x5phcYvm3eXlx1glzxBL6yW1GplUSI/EqiWrkBhH";
        _idinterads = "EsLRJgcmz3PPDn69M0uRIckFN7jpJGHh/9xGGa6R32x6U87ku3hxjqT4xIGRIH3slfGubvazUuvNV0Jof3kUuqURwPcrfLhI";
        _showfirstads = false;
        _startjsonstr = "initial-state\" type=\"application/json\">";
        _endjsonstr = "</script><script id=\"";
        _useremotegetlink = false;
        _sitetogetlink = "";
        _current_filenametosave = new Map();
        return "";
    }

    /**
     * The RecyclerSaved adapter events read the count and entries from _contentitems_saved, so the
     * list must be replaced before a new adapter is set, as _showgridviewsaved does.
     */
    public static int _recyclersaved_getitemcount() throws Exception {
        return mostCurrent._contentitems_saved.getSize();
    }

    public static String _recyclersaved_onbindviewholder(PanelWrapper parent, int position) throws Exception {
        int layoutType = mostCurrent._recycler_saved.getLayoutType();
        // Each entry is converted to a Map and bound with mode 2, the mode the click handlers
        // check before acting on a card.
        pinutils._card_mobile_onbind(mostCurrent.activityBA, parent,
                (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) mostCurrent._contentitems_saved.Get(position)),
                position, layoutType, 2);
        return "";
    }

    public static String _recyclersaved_oncreateviewholder(PanelWrapper parent, int viewType) throws Exception {
        // The card layout is built for the grid's span count, which _showgridviewsaved sets to 2.
        pinutils._card_mobile_oncreate(mostCurrent.activityBA, parent,
                mostCurrent._recycler_saved.getLayoutSpanCount());
        return "";
    }

    /**
     * Repaints every item grey; the bound comes from the item count, but only indexes 0 to 2 have
     * a glyph and any extra item keeps its icon.
     */
    public static String _refreshicons() throws Exception {
        int last = mostCurrent._alimobottomnavigation._itemcount() - 1;
        for (int index = 0; index <= last; index++) {
            switch (index) {
                case 0:
                    {
                        mostCurrent._alimobottomnavigation._changeiconatindex(index,
                                _fonttodrawable(mostCurrent._mytypeface, BA.ObjectToString(Common.Chr(61465)), 24.0F,
                                Colors.RGB(118, 118, 118)));
                        break;
                    }
                case 1:
                    {
                        mostCurrent._alimobottomnavigation._changeiconatindex(index,
                                _fonttodrawable(mostCurrent._mytypeface, BA.ObjectToString(Common.Chr(61451)), 24.0F,
                                Colors.RGB(118, 118, 118)));
                        break;
                    }
                case 2:
                    {
                        mostCurrent._alimobottomnavigation._changeiconatindex(index,
                                _fonttodrawable(mostCurrent._mytypeface, BA.ObjectToString(Common.Chr(61573)), 24.0F,
                                Colors.RGB(118, 118, 118)));
                        break;
                    }
                default:
                    break;
            }
        }
        return "";
    }

    /**
     * Returns a wrapper around the started sub so callers can wait on its complete event; resume
     * runs at once up to the first wait, the HTTP job.
     */
    public static Common.ResumableSubWrapper _remoteconfigload() throws Exception {
        ResumableSub_RemoteConfigLoad load = new ResumableSub_RemoteConfigLoad(null);
        load.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), load);
    }

    /**
     * Listener event created in _themvaoalbum for the media scanner; it logs the two arguments,
     * the scanned path and the resulting URI, and returns Null as the listener's result.
     */
    public static Object _scancompleted_event(String methodName, Object[] args) throws Exception {
        Common.LogImpl("01769473", BA.ObjectToString(args[0]), 0);
        Common.LogImpl("01769474", BA.ObjectToString(args[1]), 0);
        return Common.Null;
    }

    /**
     * Calls TextView.setLines through reflection, fixing the label at the given number of lines;
     * _downloadmainfunc uses it for the title.
     */
    public static String _setrowlfunc(LabelWrapper lbl, int lines) throws Exception {
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), lbl.getObject()))
                .RunMethod("setLines", new Object[]{lines});
        return "";
    }

    /**
     * Shares a text that ends with this package's store address, wrapped in a chooser; any failure
     * shows a toast.
     */
    public static String _shareapptext() throws Exception {
        try {
            IntentWrapper iw = new IntentWrapper();
            iw.Initialize("android.intent.action.SEND", "");
            iw.PutExtra("android.intent.extra.TEXT",
                    "This is very good app. You can download from Google Play: https://play.google.com/store/apps/details?id="
                    + B4AApplication.getPackageName());
            iw.SetType("text/plain");
            iw.WrapAsIntentChooser("Share Via");
            Common.StartActivity(processBA, iw.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when share app!"), false);
        }
        return "";
    }

    /**
     * Copies the file into the provider's shared folder, then opens it when open is true and
     * shares it otherwise.
     */
    public static void _sharefile(String tenfiletoshare, boolean open) throws Exception {
        new ResumableSub_ShareFile(null, tenfiletoshare, open).resume(processBA, null);
    }

    /**
     * Wraps ActivityCompat.shouldShowRequestPermissionRationale, which is true after a denial
     * without the "don't ask again" choice and false both before the first request and after a
     * permanent denial.
     */
    public static boolean _shouldshowrequestpermissionrationale(String permission) throws Exception {
        JavaObject context = new JavaObject();
        context.InitializeContext(processBA);
        JavaObject activityCompat = new JavaObject();
        activityCompat.InitializeStatic("androidx.core.app.ActivityCompat");
        return BA.ObjectToBoolean(activityCompat.RunMethod("shouldShowRequestPermissionRationale",
                new Object[]{context.getObject(), permission}));
    }

    /**
     * Rebuilds the saved grid from starter._listtaive in reverse order, so [A, B, C] is shown as
     * C, B, A. The RecyclerView is removed and re-added with two columns on each call, sized to
     * pnl_itemssaved's height at that moment.
     */
    public static String _showgridviewsaved() throws Exception {
        List listgridviewitems = new List();
        listgridviewitems.Initialize();
        // Newest downloads first.
        for (int index = starter._listtaive.getSize() - 1; index >= 0; index--) {
            listgridviewitems.Add(starter._listtaive.Get(index));
        }
        mostCurrent._contentitems_saved.Initialize();
        mostCurrent._contentitems_saved = listgridviewitems;
        // Removing the old view first keeps repeated calls from stacking several grids in the
        // panel.
        if (mostCurrent._recycler_saved.IsInitialized()) {
            mostCurrent._recycler_saved.RemoveView();
        }
        mostCurrent._recycler_saved.Initializer(mostCurrent.activityBA, "Recycler_Saved").GridView(2).Build();
        mostCurrent._pnl_itemssaved.AddView(mostCurrent._recycler_saved.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), mostCurrent._pnl_itemssaved.getHeight());
        Amir_RVAdapter adapter = new Amir_RVAdapter();
        adapter.Initialize(processBA, "RecyclerSaved", 0);
        mostCurrent._recycler_saved.setAdapter((RecyclerView.Adapter) adapter.getObject());
        return "";
    }

    /**
     * Builds the HUD through the instance method showLoading and keeps it for _hideloading; any
     * exception, such as no current instance, is recorded and ignored.
     */
    public static String _showloading(String title, String msg) throws Exception {
        try {
            JavaObject context = new JavaObject();
            context.InitializeContext(processBA);
            mostCurrent._dialogloading = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    context.RunMethod("showLoading", new Object[]{title, msg, _getcontext().getObject()}));
            mostCurrent._dialogloading.RunMethod("show", (Object[]) Common.Null);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * The type picks the Toasty style in the instance method showToast; an unknown type shows
     * nothing, and duration is passed through unchanged.
     */
    public static String _showtoast(String type, String msg, int duration) throws Exception {
        JavaObject context = new JavaObject();
        context.InitializeContext(processBA);
        context.RunMethod("showToast", new Object[]{type, _getcontext().getObject(), msg, duration});
        return "";
    }

    /**
     * Returns the text between the first occurrence of start and the next occurrence of endm after
     * it, with start removed. Example: text "a[x]b", start "[" and end "]" take the substring from
     * 1 to 3, "[x", and yield "x". A missing start makes indexOf return -1 and substring throw.
     */
    public static String _stmidextract(String text, String start, String endm) throws Exception {
        return text.substring(text.indexOf(start), text.indexOf(endm, text.indexOf(start))).replace(start, "");
    }

    public static String _tablayout_pageselected(int position) throws Exception {
        // Keeps the bottom bar in step with the pager; page 1, the Saved tab, rebuilds its grid
        // each time it is shown.
        mostCurrent._alimobottomnavigation._gotopage(position, true);
        if (position == 1) {
            _showgridviewsaved();
        }
        return "";
    }

    /**
     * Makes the new file visible to gallery apps: up to API 18 a MEDIA_SCANNER_SCAN_FILE broadcast
     * with a file URI, later MediaScannerConnection.scanFile with no MIME type and a listener that
     * raises ScanCompleted.
     */
    public static String _themvaoalbum(String tenfile) throws Exception {
        String filetoscan = File.Combine(pinutils._getfullpath(mostCurrent.activityBA), tenfile);
        if (Phone.getSdkVersion() <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            IntentWrapper intent1 = new IntentWrapper();
            intent1.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE", "file://" + filetoscan);
            Phone.SendBroadcastIntent(intent1.getObject());
        } else {
            JavaObject context = new JavaObject();
            context.InitializeContext(processBA);
            JavaObject mediaScanner = new JavaObject();
            mediaScanner.InitializeStatic("android.media.MediaScannerConnection");
            Object listener = mediaScanner.CreateEventFromUI(processBA,
                    "android.media.MediaScannerConnection.OnScanCompletedListener", "ScanCompleted", Common.Null);
            mediaScanner.RunMethod("scanFile",
                    new Object[]{context.getObject(), new String[]{filetoscan}, new String[]{BA.ObjectToString(Common.Null)}, listener});
        }
        return "";
    }

    public static String _themvaotaivelist(Map map) throws Exception {
        // Entries are deduplicated by filename. After adding and storing, the list is read back
        // from the key store, so starter._listtaive is then whatever object the store returns for
        // that key.
        if (!_checkalready(map, starter._listtaive)) {
            starter._listtaive.Add(map.getObject());
            starter._keystore._put("listtaive", starter._listtaive.getObject());
            if (starter._keystore._containskey("listtaive")) {
                starter._listtaive = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                        (java.util.List) starter._keystore._get("listtaive"));
            }
            _showgridviewsaved();
        }
        return "";
    }

    public static void _thuchiengetlink() throws Exception {
        new ResumableSub_ThucHienGetLink(null).resume(processBA, null);
    }

    /**
     * Opens a store search for the publisher named in _linkdevstore; any failure, such as no store
     * app, shows a toast.
     */
    public static String _viewmoreoursapp() throws Exception {
        try {
            IntentWrapper market = new IntentWrapper();
            market.Initialize("android.intent.action.VIEW", "market://search?q=pub:" + _linkdevstore);
            Common.StartActivity(processBA, market.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open Google Play!"), false);
        }
        return "";
    }

    public static void _xinratingforapp() throws Exception {
        // Starts the rating dialog, shown after every successful download.
        new ResumableSub_XinRatingForApp(null).resume(processBA, null);
    }

    /**
     * Called through JavaObject from _showtoast. Each type is tested on its own, so exactly one
     * style fires for the five known types and none for any other; the normal style ignores
     * duration.
     */
    public void showToast(String type, Context context, String msg, int duration) {
        if ("error".equals(type)) {
            Toasty.error(context, msg, duration, true).show();
        }
        if ("success".equals(type)) {
            Toasty.success(context, msg, duration, true).show();
        }
        if ("info".equals(type)) {
            Toasty.info(context, msg, duration, true).show();
        }
        if ("warning".equals(type)) {
            Toasty.warning(context, msg, duration, true).show();
        }
        if ("normal".equals(type)) {
            Toasty.normal(context, msg).show();
        }
    }

    /**
     * Returns the HUD configured but not yet shown; _showloading calls show on it. Being
     * cancellable, it can be dismissed by the user before _hideloading runs.
     */
    public KProgressHUD showLoading(String title, String details, Context context) {
        return KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(title)
                .setDetailsLabel(details).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5F);
    }

    /**
     * Returns the address reached after HttpURLConnection follows redirects, or the input
     * unchanged when it is malformed or no connection can be opened. Example: a short pin link
     * that redirects to the full pin page returns the full page address, which the pin id regex
     * then reads. An error while fetching the response code is ignored and getURL returns whatever
     * address the connection reached; redirects that switch between http and https are not
     * followed by HttpURLConnection.
     */
    public String getredirecturl(String link) {
        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {}
        if (url == null) {
            return link;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {}
        if (connection == null) {
            return link;
        }
        // Requesting the response code makes the connection follow redirects.
        try {
            // Runs a full request on the calling thread, which is allowed only because
            // _enablemainthreadurl relaxed StrictMode.
            connection.getResponseCode();
        } catch (IOException e) {}
        String finalUrl = connection.getURL().toString();
        connection.disconnect();
        return finalUrl;
    }

    /**
     * Rating prompt after a download. The button order is positive "5 Stars", cancel "Cancel",
     * negative "1-4 Stars": -1 opens the store page, -2 (negative) opens a suggestion email, -3
     * (cancel) calls _mainiadshow.
     */
    public static class ResumableSub_XinRatingForApp extends BA.ResumableSub {
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        main parent;

        public ResumableSub_XinRatingForApp(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                {
                                    state = 1;
                                    Common.Msgbox2Async(BA.ObjectToCharSequence("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!"),
                                            BA.ObjectToCharSequence("Rate app"), "5 Stars", "Cancel", "1-4 Stars",
                                            main._fonttobitmap(main.mostCurrent._mytypeface,
                                            BA.ObjectToString(Common.Chr(61796)), 24.0F, Colors.Blue), main.processBA, false);
                                    // The message box event resumes this sub; state 17 then reads
                                    // the button code from the arguments.
                                    Common.WaitFor("msgbox_result", main.processBA, this, null);
                                    state = 17;
                                    break;
                                }
                            case 1:
                                {
                                    state = 10;
                                    // -1: positive button
                                    if (_result == -1) {
                                        state = 3;
                                    }
                                    continue;
                                }
                            case 3:
                                state = 4;
                                Common.LogImpl("02752517", "Chuyen den trang danh gia", 0);
                                continue;
                            case 4:
                                // Enters a try block: catchState 8 means a failing StartActivity,
                                // such as no store app, shows a toast instead of ending the sub
                                // with an exception.
                                state = 9;
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                {
                                    state = 9;
                                    catchState = 8;
                                    _market = new IntentWrapper();
                                    _uri = "market://details?id=" + B4AApplication.getPackageName();
                                    _market.Initialize("android.intent.action.VIEW", _uri);
                                    Common.StartActivity(main.processBA, _market.getObject());
                                    continue;
                                }
                            case 8:
                                state = 9;
                                catchState = 0;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Error open Google Play!!"), false);
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                continue;
                            case 10:
                                {
                                    // The three result checks run one after another, but _result
                                    // holds a single code, so at most one branch acts.
                                    state = 13;
                                    if (_result == -2) {
                                        state = 12;
                                    }
                                    continue;
                                }
                            case 12:
                                {
                                    state = 13;
                                    main._email("Suggestion for " + B4AApplication.getLabelName(), "Need improve....");
                                    continue;
                                }
                            case 13:
                                {
                                    state = 16;
                                    if (_result == -3) {
                                        state = 15;
                                    }
                                    continue;
                                }
                            case 15:
                                {
                                    state = 16;
                                    main._mainiadshow();
                                    continue;
                                }
                            case 16:
                                state = -1;
                                continue;
                            case 17:
                                state = 1;
                                _result = (Integer) args[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Link flow: extracts the links from the text box, and at the first one pinutils accepts saves
     * it as the recent search, disables the button, shows the loading HUD and hands the link to
     * ResumableSub_getResultPinterest. A box with no links, or none accepted, shows an error
     * toast.
     */
    public static class ResumableSub_ThucHienGetLink extends BA.ResumableSub {
        int limit10;
        int step10;
        String _urluse = "";
        List _listurl = null;
        boolean _found = false;
        int _i = 0;
        main parent;

        public ResumableSub_ThucHienGetLink(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        {
                            state = 1;
                            // The save folder is created on every attempt, before any download can
                            // need it.
                            File.MakeDir(File.getDirRootExternal(), main._thumucsave);
                            _urluse = "";
                            _listurl = pinutils._geturlfromtext(main.mostCurrent.activityBA,
                                    main.mostCurrent._metroui_textview1._gettext());
                            continue;
                        }
                    case 1:
                        state = 19;
                        if (_listurl.getSize() == 0) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        {
                            state = 19;
                            main._showtoast("error", "Please check your URL is correct?", 0);
                            continue;
                        }
                    case 5:
                        state = 6;
                        _found = false;
                        continue;
                    case 6:
                        state = 13;
                        step10 = 1;
                        // Loop over all extracted links; states 20 and 21 form the test and the
                        // increment, and an accepted link jumps out through state 13.
                        limit10 = _listurl.getSize() - 1;
                        _i = 0;
                        state = 20;
                        continue;
                    case 8:
                        state = 9;
                        continue;
                    case 9:
                        {
                            state = 12;
                            if (pinutils._checkinglink(main.mostCurrent.activityBA, BA.ObjectToString(_listurl.Get(_i)))) {
                                state = 11;
                            }
                            continue;
                        }
                    case 11:
                        state = 12;
                        _urluse = BA.ObjectToString(_listurl.Get(_i));
                        starter._keystore._put("recentsearch", _urluse);
                        _found = true;
                        state = 13;
                        continue;
                    case 12:
                        state = 21;
                        continue;
                    case 13:
                        state = 18;
                        if (!_found) {
                            state = 15;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 15:
                        {
                            state = 18;
                            main._showtoast("error", "Please check your URL is correct?", 0);
                            continue;
                        }
                    case 17:
                        {
                            state = 18;
                            main.mostCurrent._button_getlink._setenabled(false);
                            main._showloading("Getting link....", "Please wait");
                            // The 110 ms sleep lets the HUD appear before
                            // ResumableSub_getResultPinterest makes its redirect request
                            // synchronously on the main thread.
                            Common.Sleep(main.mostCurrent.activityBA, this, 110);
                            state = 22;
                            break;
                        }
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = -1;
                        continue;
                    case 20:
                        state = 13;
                        // Generic for-loop test written for either step sign; with step 1 it runs
                        // _i from 0 to limit10 inclusive.
                        if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
                            state = 8;
                        }
                        continue;
                    case 21:
                        state = 20;
                        _i = _i + step10;
                        continue;
                    case 22:
                        state = 18;
                        Common.DoEvents();
                        Common.LogImpl("03538974", "Xong o day", 0);
                        main._getresultpinterest(_urluse);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Copies a saved file into the provider's shared folder and then starts a VIEW intent with the
     * file as data, or a SEND intent with the file URI as stream. The MIME type is chosen by
     * extension: .mp4 gives video, .jpg .png .bmp .jpeg give image, .gif gives image/gif, and any
     * other extension leaves the type unset.
     */
    public static class ResumableSub_ShareFile extends BA.ResumableSub {
        boolean _success = false;
        IntentWrapper _in = null;
        main parent;
        String _tenfiletoshare;
        boolean _open;

        public ResumableSub_ShareFile(main parent, String tenfiletoshare, boolean open) {
            this.parent = parent;
            _tenfiletoshare = tenfiletoshare;
            _open = open;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                {
                                    state = 1;
                                    Common.ProgressDialogShow(main.mostCurrent.activityBA,
                                            BA.ObjectToCharSequence("Please wait..."));
                                    // Copy the file into the shared folder of the file provider first.
                                    Common.WaitFor("complete", main.processBA, this,
                                            File.CopyAsync(main.processBA, pinutils._getfullpath(main.mostCurrent.activityBA),
                                            _tenfiletoshare, starter._provider._sharedfolder, _tenfiletoshare));
                                    // State 55 reads the copy's success flag from the complete
                                    // event, hides the progress dialog and creates the intent
                                    // wrapper used by both branches.
                                    state = 55;
                                    break;
                                }
                            case 1:
                                state = 54;
                                // A failed copy leaves no file to open or share.
                                if (!_success) {
                                    main._showtoast("error", "Sorry! This file is not available", 0);
                                    continue;
                                }
                                if (_open) {
                                    state = 3;
                                    continue;
                                }
                                state = 29;
                                continue;
                            case 3:
                                {
                                    state = 4;
                                    // The VIEW intent gets the provider URI as its data, so the
                                    // app that opens the file reads it through the provider.
                                    _in.Initialize("android.intent.action.VIEW", "");
                                    starter._provider._setfileuriasintentdata(_in, _tenfiletoshare);
                                    continue;
                                }
                            case 4:
                                state = 9;
                                if (_tenfiletoshare.toLowerCase().endsWith(".mp4")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 9;
                                _in.SetType("video/*");
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 15;
                                if (!_tenfiletoshare.toLowerCase().endsWith(".jpg")
                                        && !_tenfiletoshare.toLowerCase().endsWith(".png")
                                        && !_tenfiletoshare.toLowerCase().endsWith(".bmp")
                                        && !_tenfiletoshare.toLowerCase().endsWith(".jpeg")) {
                                    continue;
                                }
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                _in.SetType("image/*");
                                continue;
                            case 15:
                                state = 16;
                                continue;
                            case 16:
                                state = 21;
                                if (_tenfiletoshare.toLowerCase().endsWith(".gif")) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 21;
                                _in.SetType("image/gif");
                                continue;
                            case 21:
                                state = 22;
                                continue;
                            case 22:
                                state = 27;
                                catchState = 26;
                                state = 24;
                                continue;
                            case 24:
                                state = 27;
                                catchState = 26;
                                // A failing StartActivity, such as no app for the type, leads to
                                // state 26 and a message box; the zero sleep returns to the
                                // message loop once before the try block is left.
                                Common.StartActivity(main.processBA, _in.getObject());
                                Common.Sleep(main.mostCurrent.activityBA, this, 0);
                                state = 56;
                                break;
                            case 26:
                                state = 27;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence("Sorry! No app to open file"),
                                        BA.ObjectToCharSequence("Sorry! No app to open file"),
                                        main.mostCurrent.activityBA);
                                continue;
                            case 27:
                                state = 54;
                                catchState = 0;
                                continue;
                            case 29:
                                {
                                    state = 30;
                                    _in.Initialize("android.intent.action.SEND", "");
                                    _in.PutExtra("android.intent.extra.STREAM",
                                            starter._provider._getfileuri(_tenfiletoshare));
                                    // Read permission on the URI lets the app chosen to receive
                                    // the share open the provider's file.
                                    _in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    continue;
                                }
                            case 30:
                                state = 35;
                                if (_tenfiletoshare.toLowerCase().endsWith(".mp4")) {
                                    state = 32;
                                }
                                continue;
                            case 32:
                                state = 35;
                                _in.SetType("video/*");
                                continue;
                            case 35:
                                state = 36;
                                continue;
                            case 36:
                                state = 41;
                                if (!_tenfiletoshare.toLowerCase().endsWith(".jpg")
                                        && !_tenfiletoshare.toLowerCase().endsWith(".png")
                                        && !_tenfiletoshare.toLowerCase().endsWith(".bmp")
                                        && !_tenfiletoshare.toLowerCase().endsWith(".jpeg")) {
                                    continue;
                                }
                                state = 38;
                                continue;
                            case 38:
                                state = 41;
                                _in.SetType("image/*");
                                continue;
                            case 41:
                                state = 42;
                                continue;
                            case 42:
                                state = 47;
                                if (_tenfiletoshare.toLowerCase().endsWith(".gif")) {
                                    state = 44;
                                }
                                continue;
                            case 44:
                                state = 47;
                                _in.SetType("image/gif");
                                continue;
                            case 47:
                                state = 48;
                                // The dialog is hidden a second time here; state 55 already hid it
                                // after the copy.
                                Common.ProgressDialogHide();
                                continue;
                            case 48:
                                state = 53;
                                catchState = 52;
                                state = 50;
                                continue;
                            case 50:
                                state = 53;
                                catchState = 52;
                                Common.StartActivity(main.processBA, _in.getObject());
                                Common.Sleep(main.mostCurrent.activityBA, this, 0);
                                state = 57;
                                break;
                            case 52:
                                state = 53;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence("Sorry! No app to share file"),
                                        BA.ObjectToCharSequence("Sorry! No app to share file"),
                                        main.mostCurrent.activityBA);
                                continue;
                            case 53:
                                state = 54;
                                catchState = 0;
                                continue;
                            case 54:
                                state = -1;
                                continue;
                            case 55:
                                state = 1;
                                _success = (Boolean) args[0];
                                Common.ProgressDialogHide();
                                _in = new IntentWrapper();
                                continue;
                            case 56:
                                state = 27;
                                continue;
                            case 57:
                                state = 53;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Downloads the remote config text with a 10 second timeout, applies it, and returns
     * "LOADXONG"; a failed job or an exception outside the parsing block returns "LOIMANG". Errors
     * while parsing or acting on the values go to state 38 and still return "LOADXONG", keeping
     * any fields already set before the error.
     */
    public static class ResumableSub_RemoteConfigLoad extends BA.ResumableSub {
        httpjob _j = null;
        String _htmlinput = "";
        boolean _hasnewversion = false;
        boolean _hasapptoads = false;
        int _result = 0;
        IntentWrapper _market = null;
        main parent;

        public ResumableSub_RemoteConfigLoad(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 45;
                                catchState = 44;
                                state = 3;
                                continue;
                            case 3:
                                {
                                    state = 4;
                                    catchState = 44;
                                    _j = new httpjob();
                                    // The job's events go to main; the sub waits on jobdone for
                                    // this job, and state 46 takes the finished job from the
                                    // arguments.
                                    _j._initialize(main.processBA, "", main.getObject());
                                    _j._download("https://onedrive.live.com/download?cid=YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTH_KEY");
                                    _j._getrequest().setTimeout(10000);
                                    Common.WaitFor("jobdone", main.processBA, this, _j);
                                    state = 46;
                                    break;
                                }
                            case 4:
                                state = 42;
                                if (_j._success) {
                                    state = 6;
                                    continue;
                                }
                                state = 41;
                                continue;
                            case 6:
                                state = 7;
                                _htmlinput = _j._getstring();
                                _j._release();
                                continue;
                            case 7:
                                state = 39;
                                catchState = 38;
                                state = 9;
                                continue;
                            case 9:
                                {
                                    state = 10;
                                    catchState = 38;
                                    // The remote config is line based; each setting sits on a fixed line.
                                    _hasnewversion = BA.ObjectToBoolean(Regex.Split("\n", _htmlinput)[0]
                                            .replace("hasnewversion:", "").trim());
                                    _hasapptoads = BA.ObjectToBoolean(Regex.Split("\n", _htmlinput)[3]
                                            .replace("hasapptoads:", "").trim());
                                    main._showfirstads = BA.ObjectToBoolean(Regex.Split("\n", _htmlinput)[6]
                                            .replace("showfirstads:", "").trim());
                                    main._idbannerads = Regex.Split("\n", _htmlinput)[7].replace("idbanner:", "").trim();
                                    main._idinterads = Regex.Split("\n", _htmlinput)[8].replace("idinterads:", "")
                                            .trim();
                                    main._useremotegetlink = BA.ObjectToBoolean(Regex.Split("\n", _htmlinput)[9]
                                            .replace("appid:", "").trim());
                                    main._sitetogetlink = Regex.Split("\n", _htmlinput)[10].replace("keyid:", "").trim();
                                    main._startjsonstr = Regex.Split("\n", _htmlinput)[11]
                                            .replace("chuoijsonbatdau:", "").trim();
                                    main._endjsonstr = Regex.Split("\n", _htmlinput)[12]
                                            .replace("chuoijsonketthuc:", "").trim();
                                    main._appbetter = Regex.Split("\n", _htmlinput)[15].trim();
                                    continue;
                                }
                            case 10:
                                state = 23;
                                if (_hasnewversion) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                {
                                    state = 13;
                                    Common.Msgbox2Async(BA.ObjectToCharSequence(Regex.Split("\n", _htmlinput)[1]
                                            .replace("noticetoupdate:", "").trim()),
                                            BA.ObjectToCharSequence("Update new version!"), "OK", "", "",
                                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                            (Bitmap) Common.Null), main.processBA, false);
                                    Common.WaitFor("msgbox_result", main.processBA, this, null);
                                    state = 47;
                                    break;
                                }
                            case 13:
                                {
                                    state = 22;
                                    if (_result == -1) {
                                        state = 15;
                                    }
                                    continue;
                                }
                            case 15:
                                state = 16;
                                continue;
                            case 16:
                                state = 21;
                                catchState = 20;
                                state = 18;
                                continue;
                            case 18:
                                {
                                    state = 21;
                                    catchState = 20;
                                    _market = new IntentWrapper();
                                    _market.Initialize("android.intent.action.VIEW",
                                            "market://details?id="
                                            + Regex.Split("\n", _htmlinput)[2].replace("idtoupdate:", "").trim());
                                    Common.StartActivity(main.processBA, _market.getObject());
                                    continue;
                                }
                            case 20:
                                state = 21;
                                // After the inner handler, catchState returns to 38, the parsing
                                // block's handler.
                                catchState = 38;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open!"), false);
                                continue;
                            case 21:
                                state = 22;
                                catchState = 38;
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                state = 36;
                                if (_hasapptoads) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                {
                                    state = 26;
                                    Common.Msgbox2Async(BA.ObjectToCharSequence(Regex.Split("\n", _htmlinput)[4]
                                            .replace("noticetoads:", "").trim()),
                                            BA.ObjectToCharSequence("(ADS) New our app"), "Yes", "Later", "",
                                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                            (Bitmap) Common.Null), main.processBA, false);
                                    Common.WaitFor("msgbox_result", main.processBA, this, null);
                                    state = 48;
                                    break;
                                }
                            case 26:
                                {
                                    state = 35;
                                    if (_result == -1) {
                                        state = 28;
                                    }
                                    continue;
                                }
                            case 28:
                                state = 29;
                                continue;
                            case 29:
                                state = 34;
                                catchState = 33;
                                state = 31;
                                continue;
                            case 31:
                                {
                                    state = 34;
                                    catchState = 33;
                                    _market = new IntentWrapper();
                                    _market.Initialize("android.intent.action.VIEW",
                                            "market://details?id="
                                            + Regex.Split("\n", _htmlinput)[5].replace("idapptoads:", "").trim());
                                    Common.StartActivity(main.processBA, _market.getObject());
                                    continue;
                                }
                            case 33:
                                state = 34;
                                catchState = 38;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open!"), false);
                                continue;
                            case 34:
                                state = 35;
                                catchState = 38;
                                continue;
                            case 35:
                                state = 36;
                                continue;
                            case 36:
                                state = 39;
                                continue;
                            case 38:
                                state = 39;
                                catchState = 44;
                                continue;
                            case 39:
                                state = 42;
                                catchState = 44;
                                continue;
                            case 41:
                                state = 42;
                                // A failed job returns "LOIMANG"; the loading screen stores the
                                // result but continues to the ads either way.
                                Common.ReturnFromResumableSub(this, "LOIMANG");
                                break;
                            case 42:
                                state = 45;
                                Common.ReturnFromResumableSub(this, "LOADXONG");
                                break;
                            case 44:
                                state = 45;
                                catchState = 0;
                                Common.ReturnFromResumableSub(this, "LOIMANG");
                                break;
                            case 45:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 46:
                                state = 4;
                                _j = (httpjob) args[0];
                                continue;
                            case 47:
                                state = 13;
                                _result = (Integer) args[0];
                                continue;
                            case 48:
                                state = 26;
                                _result = (Integer) args[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Replaces the screen with a loading view, waits for the remote config, then starts both
     * interstitials with the decoded _idinterads, after the config may have replaced it. The
     * startup ad's events then build the main UI.
     */
    public static class ResumableSub_NapGiaoDienLoading extends BA.ResumableSub {
        int[] _gd = null;
        GradientDrawable _gdcontent = null;
        AVLoadingIndicatorViewWrapper _ld = null;
        LabelWrapper _ldlbl = null;
        LabelWrapper _ldlbl2 = null;
        String _loadresult = "";
        main parent;

        public ResumableSub_NapGiaoDienLoading(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        {
                            state = -1;
                            main.mostCurrent._exitback._initialize(main.processBA, "Press back again to exit...");
                            main.mostCurrent._activity.RemoveAllViews();
                            _gd = new int[2];
                            _gd[0] = Colors.RGB(0, 0, 0);
                            _gd[1] = Colors.RGB(17, 19, 23);
                            _gdcontent = new GradientDrawable();
                            _gdcontent.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                                    "TL_BR"), _gd);
                            main.mostCurrent._activity.setBackground(_gdcontent.getObject());
                            _ld = new AVLoadingIndicatorViewWrapper();
                            _ld.Initialize(main.processBA, 3);
                            _ld.setIndicatorId(23);
                            _ld.setIndicatorColor(Colors.White);
                            // The 60 dip spinner is centred horizontally and placed half of 195
                            // dip above the vertical centre, leaving room for the two labels
                            // below. Example on 480 by 800 px at density 1: left 240 - 30 = 210,
                            // top 400 - 97.5 = 302, first label top 302 + 60 + 10 = 372, second
                            // label top 372 + 60 + 5 = 437.
                            main.mostCurrent._activity.AddView(_ld.getObject(),
                                    (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0
                                    - Common.DipToCurrent(60) / 2.0),
                                    (int) (Common.PerYToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0
                                    - Common.DipToCurrent(195) / 2.0), Common.DipToCurrent(60), Common.DipToCurrent(60));
                            _ldlbl = new LabelWrapper();
                            _ldlbl.Initialize(main.mostCurrent.activityBA, "");
                            _ldlbl.setTextColor(Colors.White);
                            _ldlbl.setTextSize(26.0F);
                            _ldlbl.setGravity(Gravity.CENTER);
                            _ldlbl.setTypeface(TypefaceWrapper.LoadFromAssets("proxima.ttf"));
                            _ldlbl.setText(BA.ObjectToCharSequence("LOADING..."));
                            main.mostCurrent._activity.AddView(_ldlbl.getObject(),
                                    (int) (Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA) / 2.0
                                    - Common.DipToCurrent(160) / 2.0),
                                    _ld.getTop() + _ld.getHeight() + Common.DipToCurrent(10), Common.DipToCurrent(160),
                                    Common.DipToCurrent(60));
                            _ldlbl2 = new LabelWrapper();
                            _ldlbl2.Initialize(main.mostCurrent.activityBA, "");
                            _ldlbl2.setTextColor(Colors.White);
                            _ldlbl2.setTextSize(18.0F);
                            _ldlbl2.setGravity(Gravity.CENTER);
                            _ldlbl2.setTypeface(TypefaceWrapper.LoadFromAssets("proxima.ttf"));
                            _ldlbl2.setText(BA.ObjectToCharSequence("Please connect to Internet..."));
                            main.mostCurrent._activity.AddView(_ldlbl2.getObject(), Common.DipToCurrent(0),
                                    _ldlbl.getTop() + _ldlbl.getHeight() + Common.DipToCurrent(5),
                                    Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA), Common.DipToCurrent(60));
                            // Waits for the complete event of the remote config sub; its string
                            // result arrives as the first argument in state 1.
                            Common.WaitFor("complete", main.processBA, this, main._remoteconfigload());
                            state = 1;
                            break;
                        }
                    case 1:
                        {
                            state = -1;
                            _loadresult = (String) args[0];
                            // Both interstitials use the same decoded id; the startup one with
                            // prefix iadkd drives _hienthigiaodien, while the other is kept for
                            // _mainiadshow.
                            main.mostCurrent._iadkhoidong.Initialize(main.mostCurrent.activityBA, "iadkd",
                                    pinutils._decrypttext(main.mostCurrent.activityBA, main._idinterads));
                            main.mostCurrent._iadkhoidong.LoadAd();
                            main.mostCurrent._idamain.Initialize(main.mostCurrent.activityBA, "idamain",
                                    pinutils._decrypttext(main.mostCurrent.activityBA, main._idinterads));
                            main.mostCurrent._idamain.LoadAd();
                            continue;
                        }
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Settings row action by nut: 0 shares the app, 1 shows the rating dialog, 2 opens a feedback
     * email, 3 and 4 ask first and then open the privacy page or the store search. Any other value
     * does nothing.
     */
    public static class ResumableSub_MenuSeting_Click extends BA.ResumableSub {
        int _result = 0;
        main parent;
        int _nut;

        public ResumableSub_MenuSeting_Click(main parent, int nut) {
            this.parent = parent;
            _nut = nut;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (_nut == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            state = 4;
                            main._shareapptext();
                            continue;
                        }
                    case 4:
                        state = 7;
                        if (_nut == 1) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        main._xinratingforapp();
                        continue;
                    case 7:
                        state = 10;
                        if (_nut == 2) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        {
                            state = 10;
                            main._email("Feedback for " + B4AApplication.getLabelName(), "Feedback:");
                            continue;
                        }
                    case 10:
                        state = 17;
                        if (_nut == 3) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        {
                            state = 13;
                            // OK (-1) opens _policyurl in a browser; Cancel leaves the settings
                            // page as it is.
                            Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to view privacy policy?"),
                                    BA.ObjectToCharSequence("Privacy Policy"), "OK", "Cancel", "",
                                    main._fonttobitmap(main.mostCurrent._mytypeface,
                                    BA.ObjectToString(Common.Chr(61633)), 24.0F, Colors.Blue), main.processBA, false);
                            Common.WaitFor("msgbox_result", main.processBA, this, null);
                            state = 25;
                            break;
                        }
                    case 13:
                        {
                            state = 16;
                            if (_result == -1) {
                                state = 15;
                            }
                            continue;
                        }
                    case 15:
                        {
                            state = 16;
                            Common.StartActivity(main.processBA, Phone.PhoneIntents.OpenBrowser(main._policyurl));
                            continue;
                        }
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 24;
                        if (_nut == 4) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        {
                            state = 20;
                            Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to view more our apps on Google Play?"),
                                    BA.ObjectToCharSequence("View more our apps"), "OK", "Cancel", "",
                                    main._fonttobitmap(main.mostCurrent._mytypeface,
                                    BA.ObjectToString(Common.Chr(62798)), 24.0F, Colors.Green), main.processBA, false);
                            Common.WaitFor("msgbox_result", main.processBA, this, null);
                            state = 26;
                            break;
                        }
                    case 20:
                        {
                            state = 23;
                            if (_result == -1) {
                                state = 22;
                            }
                            continue;
                        }
                    case 22:
                        {
                            state = 23;
                            main._viewmoreoursapp();
                            continue;
                        }
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = -1;
                        continue;
                    case 25:
                        state = 13;
                        _result = (Integer) args[0];
                        continue;
                    case 26:
                        state = 20;
                        _result = (Integer) args[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Deletes a saved item after confirmation: rebuilds the saved list without every entry whose
     * filename matches the tapped card, deleting the file of each match if it exists, then refills
     * starter._listtaive in place, stores it and rebuilds the grid. Example: entries A, B, C with
     * B tapped leave A, C.
     */
    public static class ResumableSub_lbldelete_Click extends BA.ResumableSub {
        BA.IterableList group12;
        int groupLen12;
        int index12;
        int limit20;
        int step20;
        LabelWrapper _lbldelete = null;
        Map _maptmp = null;
        int _result = 0;
        List _listsavemoi = null;
        Map _maptmpdelete = null;
        int _i = 0;
        main parent;

        public ResumableSub_lbldelete_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _lbldelete = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                (TextView) Common.Sender(main.mostCurrent.activityBA));
                        _maptmp = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _lbldelete.getTag());
                        continue;
                    case 1:
                        state = 28;
                        // Only tags with mode 2, the saved-item cards, go on to the confirmation
                        // dialog.
                        if (_maptmp.Get("mode").equals(2)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            state = 4;
                            Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to delete item from downloaded list?"),
                                    BA.ObjectToCharSequence("Delete from download"), "Yes", "Cancel", "",
                                    main._fonttobitmap(main.mostCurrent._mytypeface,
                                    BA.ObjectToString(Common.Chr(62189)), 24.0F, Colors.Red), main.processBA, false);
                            Common.WaitFor("msgbox_result", main.processBA, this, null);
                            state = 29;
                            break;
                        }
                    case 4:
                        {
                            state = 27;
                            if (_result == -1) {
                                state = 6;
                            }
                            continue;
                        }
                    case 6:
                        state = 7;
                        _listsavemoi = new List();
                        _listsavemoi.Initialize();
                        continue;
                    case 7:
                        {
                            state = 22;
                            // The loop reads the live list; it is cleared only after the loop, so
                            // the iteration is not disturbed.
                            group12 = starter._listtaive;
                            index12 = 0;
                            groupLen12 = group12.getSize();
                            state = 30;
                            continue;
                        }
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        // Keep every other entry; delete the file of the matching one.
                        state = 21;
                        if (!_maptmp.Get("filename").equals(_maptmpdelete.Get("filename"))) {
                            state = 12;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 12:
                        state = 21;
                        _listsavemoi.Add(_maptmpdelete.getObject());
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        {
                            state = 20;
                            if (File.Exists(pinutils._getfullpath(main.mostCurrent.activityBA),
                                    pinutils._getfilenamefrommap(main.mostCurrent.activityBA, _maptmp))) {
                                state = 17;
                            }
                            continue;
                        }
                    case 17:
                        {
                            state = 20;
                            File.Delete(pinutils._getfullpath(main.mostCurrent.activityBA),
                                    pinutils._getfilenamefrommap(main.mostCurrent.activityBA, _maptmp));
                            continue;
                        }
                    case 20:
                        state = 21;
                        continue;
                    case 21:
                        state = 31;
                        continue;
                    case 22:
                        {
                            state = 23;
                            starter._listtaive.Clear();
                            continue;
                        }
                    case 23:
                        state = 26;
                        step20 = 1;
                        // Copies the kept entries back into the same list object starter holds, in
                        // their original order.
                        limit20 = _listsavemoi.getSize() - 1;
                        _i = 0;
                        state = 32;
                        continue;
                    case 25:
                        {
                            state = 33;
                            starter._listtaive.Add(_listsavemoi.Get(_i));
                            continue;
                        }
                    case 26:
                        {
                            state = 27;
                            starter._keystore._put("listtaive", starter._listtaive.getObject());
                            main._showgridviewsaved();
                            continue;
                        }
                    case 27:
                        state = 28;
                        continue;
                    case 28:
                        state = -1;
                        continue;
                    case 29:
                        state = 4;
                        _result = (Integer) args[0];
                        continue;
                    case 30:
                        state = 22;
                        if (index12 < groupLen12) {
                            state = 9;
                            _maptmpdelete = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (Map.MyMap) group12.Get(index12));
                        }
                        continue;
                    case 31:
                        state = 30;
                        index12++;
                        continue;
                    case 32:
                        state = 26;
                        if (step20 > 0 && _i <= limit20 || step20 < 0 && _i >= limit20) {
                            state = 25;
                        }
                        continue;
                    case 33:
                        state = 32;
                        _i = _i + step20;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Resolves the link's redirects, reads the numeric pin id after /pin/ and fetches either the
     * pin page or _sitetogetlink plus the id, sending a desktop browser User-Agent and a Referer.
     * A found media link goes to _downloadmainfunc; no id, a failed job or no media link goes to
     * _baoloivathuappkhac. Both paths close the HUD shown by ResumableSub_ThucHienGetLink.
     */
    public static class ResumableSub_getResultPinterest extends BA.ResumableSub {
        int limit7;
        int step7;
        String _maidpin = "";
        String _link302 = "";
        Regex.MatcherWrapper _m = null;
        int _g = 0;
        httpjob _k = null;
        Map _mapbatlink = null;
        main parent;
        String _linkurl;

        public ResumableSub_getResultPinterest(main parent, String linkurl) {
            this.parent = parent;
            _linkurl = linkurl;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        {
                            state = 1;
                            _maidpin = "";
                            _linkurl = main._getredirecturl(_linkurl);
                            _link302 = _linkurl;
                            // Example: a link ending in /pin/123/ yields "123"; each match
                            // overwrites _maidpin, so with several matches the last one wins.
                            _m = Regex.Matcher2("/pin/(\\d+)", 0, _link302);
                            continue;
                        }
                    case 1:
                        state = 8;
                        if (_m.Find()) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        step7 = 1;
                        // The pattern has one group, so the inner loop runs once per match.
                        limit7 = _m.getGroupCount();
                        _g = 1;
                        state = 32;
                        continue;
                    case 6:
                        state = 33;
                        _maidpin = _m.Group(_g);
                        state = 7;
                        continue;
                    case 7:
                        state = 1;
                        continue;
                    case 8:
                        state = 31;
                        // IsNumber is false for the empty string, so a link with no match goes to
                        // state 30.
                        if (Common.IsNumber(_maidpin)) {
                            state = 10;
                            continue;
                        }
                        state = 30;
                        continue;
                    case 10:
                        {
                            state = 11;
                            _k = new httpjob();
                            _k._initialize(main.processBA, "", main.getObject());
                            continue;
                        }
                    case 11:
                        {
                            state = 16;
                            if (!main._useremotegetlink) {
                                state = 13;
                                continue;
                            }
                            state = 15;
                            continue;
                        }
                    case 13:
                        {
                            state = 16;
                            _k._download("https://www.pinterest.com/pin/" + _maidpin + "/");
                            continue;
                        }
                    case 15:
                        {
                            state = 16;
                            _k._download(main._sitetogetlink + _maidpin);
                            continue;
                        }
                    case 16:
                        state = 17;
                        _k._getrequest()
                                .SetHeader("User-Agent",
                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.93 Safari/537.36");
                        _k._getrequest().SetHeader("Referer", "https://www.pinterest.com/");
                        Common.WaitFor("jobdone", main.processBA, this, _k);
                        state = 34;
                        break;
                    case 17:
                        state = 28;
                        if (_k._success) {
                            state = 19;
                            continue;
                        }
                        state = 27;
                        continue;
                    case 19:
                        state = 20;
                        _mapbatlink = main._getvideolinkmp4(_k._getstring());
                        continue;
                    case 20:
                        state = 25;
                        // found was put as a boolean, so it is compared with true; state 25 then
                        // leads to releasing the job either way.
                        if (_mapbatlink.Get("found").equals(true)) {
                            state = 22;
                            continue;
                        }
                        state = 24;
                        continue;
                    case 22:
                        {
                            state = 25;
                            Common.LogImpl("03670051", "tien hanh tai ve" + BA.ObjectToString(_mapbatlink), 0);
                            main._downloadmainfunc(_mapbatlink);
                            continue;
                        }
                    case 24:
                        state = 25;
                        Common.LogImpl("03670054", "Tien hanh ko tim thay ban co the thu voi app moi cua chung toi nhe",
                                0);
                        main._baoloivathuappkhac();
                        continue;
                    case 25:
                        state = 28;
                        continue;
                    case 27:
                        state = 28;
                        Common.LogImpl("03670058", "Tien hanh ko tim thay ban co the thu voi app moi cua chung toi nhe",
                                0);
                        main._baoloivathuappkhac();
                        continue;
                    case 28:
                        state = 31;
                        _k._release();
                        continue;
                    case 30:
                        state = 31;
                        Common.LogImpl("03670062", "Tien hanh ko tim thay ban co the thu voi app moi cua chung toi nhe",
                                0);
                        main._baoloivathuappkhac();
                        continue;
                    case 31:
                        state = -1;
                        continue;
                    case 32:
                        state = 7;
                        if (step7 > 0 && _g <= limit7 || step7 < 0 && _g >= limit7) {
                            state = 6;
                        }
                        continue;
                    case 33:
                        state = 32;
                        _g = _g + step7;
                        continue;
                    case 34:
                        state = 17;
                        _k = (httpjob) args[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Scans the installed packages for the Pinterest package, lowercased. Package names are
     * unique, so the list ends with zero or one entry: zero shows a toast and an install dialog,
     * one launches the app. Any exception in the block shows an error toast.
     */
    public static class ResumableSub_cmdopenapp_Click extends BA.ResumableSub {
        int limit8;
        int step8;
        List _listappdacai = null;
        PackageManagerWrapper _pm = null;
        List _apps = null;
        int _i = 0;
        String _apk = "";
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        main parent;

        public ResumableSub_cmdopenapp_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 25;
                                catchState = 24;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 24;
                                _listappdacai = new List();
                                _listappdacai.Initialize();
                                _pm = new PackageManagerWrapper();
                                _apps = _pm.GetInstalledPackages();
                                continue;
                            case 4:
                                state = 11;
                                step8 = 1;
                                limit8 = _apps.getSize() - 1;
                                _i = 0;
                                state = 26;
                                continue;
                            case 6:
                                state = 7;
                                _apk = BA.ObjectToString(_apps.Get(_i));
                                continue;
                            case 7:
                                state = 10;
                                if (_apk.toLowerCase().equals("com.pinterest")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                _listappdacai.Add(Common.createMap(new Object[]{"tenapp", "Pinterest", "tengoi",
                                        "com.pinterest"}).getObject());
                                continue;
                            case 10:
                                state = 27;
                                continue;
                            case 11:
                                state = 12;
                                Common.LogImpl("03276816", BA.NumberToString(_listappdacai.getSize()), 0);
                                continue;
                            case 12:
                                state = 19;
                                if (_listappdacai.getSize() == 0) {
                                    state = 14;
                                }
                                continue;
                            case 14:
                                {
                                    state = 15;
                                    main._showtoast("info", "You need install official Pinterest to use app!", 1);
                                    Common.Msgbox2Async(BA.ObjectToCharSequence("App found that you dont install Pinterest for Android app yet! Do you want to install?"),
                                            BA.ObjectToCharSequence("Install App"), "OK", "Cancel", "",
                                            main._fonttobitmap(main.mostCurrent._mytypeface,
                                            BA.ObjectToString(Common.Chr(61651)), 24.0F, Colors.Red), main.processBA, false);
                                    // The install dialog's OK (-1) opens the store page; Cancel
                                    // leaves things as they are.
                                    Common.WaitFor("msgbox_result", main.processBA, this, null);
                                    state = 28;
                                    break;
                                }
                            case 15:
                                {
                                    state = 18;
                                    if (_result == -1) {
                                        state = 17;
                                    }
                                    continue;
                                }
                            case 17:
                                {
                                    state = 18;
                                    _market = new IntentWrapper();
                                    _uri = "market://details?id=com.pinterest";
                                    _market.Initialize("android.intent.action.VIEW", _uri);
                                    Common.StartActivity(main.processBA, _market.getObject());
                                    continue;
                                }
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 22;
                                if (_listappdacai.getSize() == 1) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                {
                                    state = 22;
                                    main._excpinapp((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) _listappdacai.Get(0)));
                                    continue;
                                }
                            case 22:
                                state = 25;
                                continue;
                            case 24:
                                {
                                    state = 25;
                                    catchState = 0;
                                    main._showtoast("error", "Has error when on openning Pinterest app!", 1);
                                    continue;
                                }
                            case 25:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 26:
                                state = 11;
                                if (step8 > 0 && _i <= limit8 || step8 < 0 && _i >= limit8) {
                                    state = 6;
                                }
                                continue;
                            case 27:
                                state = 26;
                                _i = _i + step8;
                                continue;
                            case 28:
                                state = 15;
                                _result = (Integer) args[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Requests storage write permission and runs the callback sub by name when it is granted.
     * Callers run it only when the permission is missing; if it is already held the sub ends
     * without calling the callback. After a denial, a rationale leads to a retry dialog that
     * restarts this flow, otherwise to a dialog that opens app settings.
     */
    public static class ResumableSub_Check_EXTERNAL_STORAGE extends BA.ResumableSub {
        String _permission = "";
        boolean _result = false;
        int _ret = 0;
        main parent;
        String _callback;

        public ResumableSub_Check_EXTERNAL_STORAGE(main parent, String callback) {
            this.parent = parent;
            _callback = callback;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        {
                            state = 24;
                            if (Common.Not(starter._rp.Check("android.permission.WRITE_EXTERNAL_STORAGE"))) {
                                state = 3;
                            }
                            continue;
                        }
                    case 3:
                        {
                            state = 4;
                            starter._rp.CheckAndRequest(main.processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                            // Resumed by activity_permissionresult from
                            // onRequestPermissionsResult; state 25 takes the permission name and
                            // the granted flag from the arguments.
                            Common.WaitFor("activity_permissionresult", main.processBA, this, null);
                            state = 25;
                            break;
                        }
                    case 4:
                        state = 23;
                        if (!_result) {
                            state = 6;
                            continue;
                        }
                        state = 22;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        {
                            state = 20;
                            // The rationale is checked for the read permission, while the request
                            // above is for the write permission.
                            if (main._shouldshowrequestpermissionrationale("android.permission.READ_EXTERNAL_STORAGE")) {
                                state = 9;
                                continue;
                            }
                            state = 15;
                            continue;
                        }
                    case 9:
                        {
                            state = 10;
                            Common.Msgbox2Async(BA.ObjectToCharSequence("You have denied access to photos, media and files. Without this access, the app cannot save files or access its own log files.\nWould you like to make your selection again?"),
                                    BA.ObjectToCharSequence("Permission denied!"), "YES", "NO", "",
                                    main._fonttobitmap(main.mostCurrent._mytypeface,
                                    BA.ObjectToString(Common.Chr(61639)), 24.0F, Colors.Blue), main.processBA, false);
                            Common.WaitFor("msgbox_result", main.processBA, this, null);
                            state = 26;
                            break;
                        }
                    case 10:
                        {
                            state = 13;
                            if (_ret == -1) {
                                state = 12;
                            }
                            continue;
                        }
                    case 12:
                        state = 13;
                        // YES starts a fresh instance of this flow with the same callback, so the
                        // request can repeat as many times as the user agrees.
                        main._check_external_storage(_callback);
                        continue;
                    case 13:
                        state = 20;
                        continue;
                    case 15:
                        {
                            state = 16;
                            Common.Msgbox2Async(BA.ObjectToCharSequence("You have denied access to photos, media and files. Without this access, the app cannot save files or access its own log files.\nThese setting can now only be changed in the app setting. Would you like to change your app settings?"),
                                    BA.ObjectToCharSequence("Permission denied!"), "YES", "NO", "",
                                    main._fonttobitmap(main.mostCurrent._mytypeface,
                                    BA.ObjectToString(Common.Chr(61639)), 24.0F, Colors.Blue), main.processBA, false);
                            Common.WaitFor("msgbox_result", main.processBA, this, null);
                            state = 27;
                            break;
                        }
                    case 16:
                        {
                            state = 19;
                            if (_ret == -1) {
                                state = 18;
                            }
                            continue;
                        }
                    case 18:
                        {
                            state = 19;
                            main._getpermissionsetting();
                            continue;
                        }
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = 23;
                        continue;
                    case 22:
                        {
                            state = 23;
                            // The callback must name a sub of this module, such as
                            // ThucHienGetLink; it runs only after a grant made in this flow.
                            Common.CallSubNew(main.processBA, main.getObject(), _callback);
                            continue;
                        }
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = -1;
                        continue;
                    case 25:
                        state = 4;
                        _permission = (String) args[0];
                        _result = (Boolean) args[1];
                        continue;
                    case 26:
                        state = 10;
                        _ret = (Integer) args[0];
                        continue;
                    case 27:
                        state = 16;
                        _ret = (Integer) args[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Hides the loading HUD (an error is only logged), resets the download panel and button, then
     * offers another downloader; Yes (-1) opens the store page for the decoded _appbetter package,
     * with a toast if that fails.
     */
    public static class ResumableSub_baoloivathuappkhac extends BA.ResumableSub {
        int _result = 0;
        IntentWrapper _market = null;
        String _uri = "";
        main parent;

        public ResumableSub_baoloivathuappkhac(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                {
                                    state = 6;
                                    catchState = 5;
                                    main._hideloading();
                                    continue;
                                }
                            case 5:
                                state = 6;
                                catchState = 0;
                                Common.LogImpl("036896772",
                                        BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)), 0);
                                continue;
                            case 6:
                                {
                                    state = 7;
                                    catchState = 0;
                                    // The reset mirrors the success path in _dd_complete, so the
                                    // screen returns to its idle state after a failure too.
                                    main.mostCurrent._pnl_showdownload.setVisible(false);
                                    main.mostCurrent._button_getlink._setenabled(true);
                                    main.mostCurrent._lblhowtouse.setVisible(true);
                                    main.mostCurrent._lblphantram.setText(BA.ObjectToCharSequence(""));
                                    main.mostCurrent._processbarvalue.setProgress(0);
                                    Common.Msgbox2Async(BA.ObjectToCharSequence("We can not found video/gif to download. Do you want to try download with better Pinterest Video Downloader to find video???"),
                                            BA.ObjectToCharSequence("Use better video downloader?"), "Yes", "Cancel",
                                            "",
                                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                            (Bitmap) Common.Null), main.processBA, false);
                                    Common.WaitFor("msgbox_result", main.processBA, this, null);
                                    state = 17;
                                    break;
                                }
                            case 7:
                                {
                                    state = 16;
                                    if (_result == -1) {
                                        state = 9;
                                    }
                                    continue;
                                }
                            case 9:
                                state = 10;
                                Common.LogImpl("036896782", "tien hanh cai app moi nhat o day", 0);
                                continue;
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                {
                                    state = 15;
                                    catchState = 14;
                                    _market = new IntentWrapper();
                                    _uri = "market://details?id=" + pinutils._decrypttext(main.mostCurrent.activityBA, main._appbetter);
                                    _market.Initialize("android.intent.action.VIEW", _uri);
                                    Common.StartActivity(main.processBA, _market.getObject());
                                    continue;
                                }
                            case 14:
                                state = 15;
                                catchState = 0;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Error open Google Play!!"), false);
                                continue;
                            case 15:
                                state = 16;
                                catchState = 0;
                                continue;
                            case 16:
                                state = -1;
                                continue;
                            case 17:
                                state = 7;
                                _result = (Integer) args[0];
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Shows an explanation first only when a rationale is due, then always runs
     * ResumableSub_Check_EXTERNAL_STORAGE; the dialog's result is stored but does not change the
     * path. A held permission ends the sub at once.
     */
    public static class ResumableSub_AllowPermissionToStorage extends BA.ResumableSub {
        int _result = 0;
        main parent;
        String _callback;

        public ResumableSub_AllowPermissionToStorage(main parent, String callback) {
            this.parent = parent;
            _callback = callback;
        }

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        {
                            state = 8;
                            if (Common.Not(starter._rp.Check("android.permission.WRITE_EXTERNAL_STORAGE"))) {
                                state = 3;
                            }
                            continue;
                        }
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        {
                            state = 7;
                            if (main._shouldshowrequestpermissionrationale("android.permission.READ_EXTERNAL_STORAGE")) {
                                state = 6;
                            }
                            continue;
                        }
                    case 6:
                        {
                            state = 7;
                            Common.Msgbox2Async(BA.ObjectToCharSequence("In the next dialog you should allow access to photos, media and files, because without this access the app cannot save files or access its own log files."),
                                    BA.ObjectToCharSequence("Memory-Access"), "OK", "", "",
                                    main._fonttobitmap(main.mostCurrent._mytypeface,
                                    BA.ObjectToString(Common.Chr(61639)), 24.0F, Colors.Blue), main.processBA, false);
                            Common.WaitFor("msgbox_result", main.processBA, this, null);
                            state = 9;
                            break;
                        }
                    case 7:
                        state = 8;
                        main._check_external_storage(_callback);
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 7;
                        _result = (Integer) args[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Posted from onResume; when it runs it raises the resume event only if the same instance is
     * still current, so a quickly paused or replaced instance gets no late resume. The weak
     * reference lets a queued message not keep a finished activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current == main.mostCurrent) {
                    main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Runs activity_keypress for onKeyDown, either at once or posted for a deferred back press,
     * whose run result is ignored because onKeyDown already reported it handled.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result counts as handled. False makes back finish the activity and
         * reports any other key unhandled, so onKeyDown passes it to super.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean consumed = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (consumed != null && !consumed) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises the item's lowercased event name plus _click with the item title as sender, and
     * always reports the click consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a non-zero width, then fixes the layout params to
     * the measured size, sets afterFirstLayout and runs the instance's setup. It stops without
     * setup when the flag is already set or no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
