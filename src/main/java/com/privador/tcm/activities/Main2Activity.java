package com.privador.tcm.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.privador.tcm.BrandList;
import com.privador.tcm.ProductList;
import com.privador.tcm.R;
import com.privador.tcm.adapters.HorizontalProductAdapter;
import com.privador.tcm.adapters.ProductRecyclerAdapter;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.BannersRequest;
import com.privador.tcm.request.CartRequest;
import com.privador.tcm.request.DeviceRegistrationRequest;
import com.privador.tcm.api.request.GadAccess1Request;
import com.privador.tcm.api.request.GadAccess2Request;
import com.privador.tcm.request.BestsellersRequest;
import com.privador.tcm.request.LogoutRequest;
import com.privador.tcm.request.LatestRequest;
import com.privador.tcm.request.SpecialsRequest;
import com.privador.tcm.api.request.OppoProdsRequest;
import com.privador.tcm.api.request.SamsungProdsRequest;
import com.privador.tcm.api.request.ShowOfferRequest;
import com.privador.tcm.api.request.SubCategoryRequest;
import com.privador.tcm.request.WishlistRequest;
import com.privador.tcm.response.AccountResponseResult;
import com.privador.tcm.response.BannerResult;
import com.privador.tcm.response.BrandProdsDetailResult;
import com.privador.tcm.response.BrandProdsFilterResult;
import com.privador.tcm.response.BrandProdsResult;
import com.privador.tcm.response.BrandProdsResult2;
import com.privador.tcm.response.BrandProdsSearchResult;
import com.privador.tcm.response.CartResult;
import com.privador.tcm.response.CategoryResult;
import com.privador.tcm.response.GadAccess1Result;
import com.privador.tcm.response.GadAccess2Result;
import com.privador.tcm.response.HomePopUpResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.ShowOfferResult;
import com.privador.tcm.response.SubCategoryResult;
import com.privador.tcm.response.VerifySuccessResult;
import com.privador.tcm.response.WishResult;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.CartBadgeHelper;
import com.privador.tcm.apphelper.CustomTypefaceSpan;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.AccountResponseItem;
import com.privador.tcm.item.BannerItem;
import com.privador.tcm.item.BannerResponseItem;
import com.privador.tcm.item.BrandProdsResponseItem;
import com.privador.tcm.item.CartResponseItem;
import com.privador.tcm.item.CategoryResponseItem;
import com.privador.tcm.item.GadAccessResItem1;
import com.privador.tcm.item.GadAccessResItem2;
import com.privador.tcm.item.HomePopUpResponseItem;
import com.privador.tcm.item.ShowOfferResItem;
import com.privador.tcm.item.SubCategoryResponseItem;
import com.privador.tcm.item.TabletItem;
import com.privador.tcm.item.VerifySuccessItem;
import com.privador.tcm.item.WishResponseItem;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener roles at once: drawer menu selections arrive in
 * onNavigationItemSelected, taps on the section and icon views registered with
 * setOnClickListener(this) arrive in onClick, and every server response started here arrives in
 * onResult.
 */
public class Main2Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ResultCallback {

    /**
     * Holds the same object as this; the anonymous listeners use it for Toast calls, where a bare
     * this would mean the listener.
     */
    Context context;
    LinearLayout mobileLayout,tabletLayout,gadgetLayout,preBookingLayout,serviceLayout,
            showroomLayout,homeIconLayout,accountIconLayout,chatIconLayout,trackingIconLayout,wishIconLayout,focusLayout;
    /**
     * Two-column vertical grids; each shows at most four products from its section's result.
     */
    RecyclerView newMobilesGrid,samsungGrid,hotSellingGrid,vivoGrid,oppoGrid;
    /**
     * Reassigned by each product result branch in onResult, so it refers only to the adapter most
     * recently attached to a grid; the grids themselves keep their own adapters.
     */
    ProductRecyclerAdapter productAdapter;
    /**
     * Same pattern as productAdapter, but for the two horizontal gadget rows.
     */
    HorizontalProductAdapter gadgetAdapter;
    NavigationView navView;
    TextView viewAllNewArrivals,viewAllSamsung,viewAllVivo,viewAllOppo,viewAllHotSelling,nameSlider,viewAllGrid1,viewAllGrid2;
    ImageView logoutSlider,adBannerImage,homePopupImage,homeCloseImage,
    batteryImage,bluetoothImage,chargersImage,datacardImage,pendriveImage,
    powerbankImage,headsetsImage,earphoneImage,smartwatchImage,speakerImage,whatsappImage;
    LinearLayoutManager gadgetLayoutManager1,gadgetLayoutManager2;
    EditText searchField;
    /**
     * Read once in onCreate from cartPrefs; onResume uses these cached values, so a login state
     * written to preferences later is only seen after the activity is created again.
     */
    boolean guestLoggedIn, userLoggedIn;
    /**
     * Created empty in onCreate before any request is sent, then appended to by onResult;
     * offerItems feeds vivoGrid, the rest feed the grid matching their name.
     */
    List<TabletItem> offerItems,oppoItems,samsungItems,hotSellingItems,newArrivalItems,gadgetItems1,gadgetItems2;
    /**
     * Replaced with a fresh list each time a BannerResult arrives.
     */
    ArrayList<BannerItem> banners;
    /**
     * Shared by all click handlers: onClick assigns it in the switch and starts it once after the
     * switch, while the image listeners assign and start it in place.
     */
    Intent navIntent;
    /**
     * Static, so all instances of this activity share one reference, and each onCreate replaces it
     * with a new object.
     */
    static c.c.a.a.a_2 crashReporter;




    /**
     * The CART_BADGE preferences hold the access token, the Guest_Login and User_Login flags, the
     * user's name and email, and the wishlist id string; a successful logout clears this whole
     * file.
     */
    SharedPreferences cartPrefs;
    /**
     * Static, so it keeps its value across activity instances in the same process; it is reloaded
     * from the "Count" key of MyApp.prefs in onCreate, onPause and onResume and rewritten by the
     * CartResult branch.
     */
    private static int cartCount;

    /**
     * Horizontal rows for the two gadget sections, laid out by gadgetLayoutManager1 and
     * gadgetLayoutManager2.
     */
    RecyclerView gadgetGrid1,gadgetGrid2;

    /**
     * Order matters here: the views are bound first, then the item lists are created, and only
     * then are the requests started, because onResult appends to those lists and sets adapters on
     * those grids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        context = this;

        crashReporter = new c.c.a.a.a_2();
        crashReporter.a(false);
        crashReporter.a(getApplicationContext(), Main2Activity.class, 0, "APK_STOREAPP");

        // Two preference stores are used side by side: cartPrefs (CART_BADGE) for session data and
        // MyApp.prefs for the cart count and flags, so a count written to one is not seen through
        // the other.
        cartPrefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        cartCount = MyApp.prefs.getInt("Count",0);

        // AppConfig.accessToken is a static shared with the rest of the app; it becomes null when
        // no token has been stored, for example after the logout path clears CART_BADGE.
        AppConfig.accessToken = cartPrefs.getString("AccessToken",null);
        // only whether a token is present is logged, never the token itself
        System.out.println("@@ TOKEN HOME PAGE : " + (AppConfig.accessToken != null));
        // Both flags default to false, so with nothing stored the user counts as neither guest nor
        // logged in, and onResume shows the "Welcome" text and the login icon.
        guestLoggedIn = cartPrefs.getBoolean("Guest_Login", false);
        userLoggedIn = cartPrefs.getBoolean("User_Login", false);

        if(cartCount == 0)
            cartCount = 0;
        else
            cartCount = MyApp.prefs.getInt("Count",0);


        // Stored globally so handleLoginLogout and other screens can check the network through the
        // same checker.
        AppConfig.connectivity = new ConnectionChecker(Main2Activity.this);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear);

        mobileLayout = (LinearLayout)findViewById(R.id.mobilelayout);
        tabletLayout = (LinearLayout)findViewById(R.id.tablayout);
        gadgetLayout = (LinearLayout)findViewById(R.id.gadgetlayout);
        preBookingLayout = (LinearLayout)findViewById(R.id.prelayout);
        serviceLayout = (LinearLayout)findViewById(R.id.servicelayout);
        showroomLayout = (LinearLayout)findViewById(R.id.showroomlayout);
        samsungGrid = (RecyclerView)findViewById(R.id.samsunggrid);
        hotSellingGrid = (RecyclerView)findViewById(R.id.hotsellinggrid);
        newMobilesGrid = (RecyclerView)findViewById(R.id.recyclernewMobiles);
        vivoGrid = (RecyclerView)findViewById(R.id.vivogrid);
        oppoGrid = (RecyclerView)findViewById(R.id.oppogrid);
        ScrollView home =(ScrollView)findViewById(R.id.homescroll);
        viewAllNewArrivals = (TextView)findViewById(R.id.viewallnewarrivals);
        viewAllSamsung = (TextView)findViewById(R.id.viewallsamsung);
        viewAllVivo = (TextView)findViewById(R.id.viewallvivo);
        viewAllOppo = (TextView)findViewById(R.id.viewalloppo);
        viewAllHotSelling = (TextView)findViewById(R.id.viewallhotselling);
        viewAllGrid1 = (TextView)findViewById(R.id.viewallgrid1);
        viewAllGrid2 = (TextView)findViewById(R.id.viewallgrid2);

        homeIconLayout = (LinearLayout) findViewById(R.id.Homeicon);
        accountIconLayout = (LinearLayout)findViewById(R.id.Accticon);
        chatIconLayout = (LinearLayout)findViewById(R.id.Chaticon);
        trackingIconLayout = (LinearLayout)findViewById(R.id.trackingicon);
        wishIconLayout = (LinearLayout)findViewById(R.id.Wishicon);
        searchField = (EditText)findViewById(R.id.searchhome);
        adBannerImage = (ImageView)findViewById(R.id.adbannerimg);
        batteryImage = (ImageView)findViewById(R.id.battery);
        bluetoothImage = (ImageView)findViewById(R.id.bluetooth);
        chargersImage = (ImageView)findViewById(R.id.chargers);
        datacardImage = (ImageView)findViewById(R.id.datacard);
        pendriveImage = (ImageView)findViewById(R.id.pendrive);
        powerbankImage = (ImageView)findViewById(R.id.powerbank);
        headsetsImage = (ImageView)findViewById(R.id.headsets);
        earphoneImage = (ImageView)findViewById(R.id.earphone);
        smartwatchImage = (ImageView)findViewById(R.id.smartwatch);
        speakerImage = (ImageView)findViewById(R.id.speaker);
        focusLayout = (LinearLayout)findViewById(R.id.linearLayout_focus);


        TextView mobile = (TextView)findViewById(R.id.txt_mobiles);
        TextView tablet = (TextView)findViewById(R.id.txt_tablets);
        TextView gadget = (TextView)findViewById(R.id.txt_gadgets);
        TextView showRoom = (TextView)findViewById(R.id.txt_showroom);
        TextView service = (TextView)findViewById(R.id.txt_service);
        TextView prebooking = (TextView)findViewById(R.id.txt_prebooking);
        TextView newmobiles = (TextView)findViewById(R.id.txt_new);
        TextView hotselling = (TextView)findViewById(R.id.txt_hotselling);
        TextView samsung = (TextView)findViewById(R.id.txt_samsung);
        TextView vivo = (TextView)findViewById(R.id.txt_vivo);
        TextView oppo = (TextView)findViewById(R.id.txt_oppo);
        TextView home_iconTxt = (TextView)findViewById(R.id.txt_home);
        TextView cart_iconTxt = (TextView)findViewById(R.id.txt_cart);
        TextView wishlist_iconTxt = (TextView)findViewById(R.id.txt_wishlist);
        TextView account_iconTxt = (TextView)findViewById(R.id.account);
        TextView shopBy = (TextView)findViewById(R.id.shopby);
        TextView grid1 = (TextView)findViewById(R.id.txt_grid1);
        TextView grid2 = (TextView)findViewById(R.id.txt_grid2);

        whatsappImage = (ImageView)findViewById(R.id.image_whatsapp);
        // FLAG_POP is reset to 0 before the offer request is sent, so the request goes out once
        // each time some other code sets the flag to 1, not on every creation of this screen.
        if(MyApp.prefs.getInt("FLAG_POP",0) == 1){
            MyApp.prefsEditor.putInt("FLAG_POP",0).commit();

            ShowOfferRequest request = new ShowOfferRequest();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this, false,"get"), request);
        }

        // All these views share this activity as listener; onClick tells them apart by view id.
        mobileLayout.setOnClickListener(this);
        tabletLayout.setOnClickListener(this);
        gadgetLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        preBookingLayout.setOnClickListener(this);
        showroomLayout.setOnClickListener(this);
        viewAllSamsung.setOnClickListener(this);
        viewAllVivo.setOnClickListener(this);
        viewAllOppo.setOnClickListener(this);
        viewAllHotSelling.setOnClickListener(this);
        viewAllNewArrivals.setOnClickListener(this);
        viewAllGrid1.setOnClickListener(this);
        viewAllGrid2.setOnClickListener(this);

        homeIconLayout.setOnClickListener(this);
        accountIconLayout.setOnClickListener(this);
        chatIconLayout.setOnClickListener(this);
        trackingIconLayout.setOnClickListener(this);
        wishIconLayout.setOnClickListener(this);

        /*Initially making selected tab*/

        ImageView image = (ImageView) findViewById(R.id.img_home);
        // The home tab of the bottom bar starts in its selected look: active icon, black bold
        // text.
        image.setImageResource(R.mipmap.home_a);
        TextView home_text = (TextView) findViewById(R.id.txt_home);
        home_text.setTextColor(android.graphics.Color.parseColor("#000000"));
        Typeface type = home_text.getTypeface();
        home_text.setTypeface(type,Typeface.BOLD); //to make the text bold

        LinearLayout tvLayout = (LinearLayout)findViewById(R.id.tvLayout);

        // Placeholder section: a tap only shows a toast and opens nothing.
        tvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"Coming Soon",Toast.LENGTH_SHORT).show();
            }
        });

        // Each accessory shortcut resets BrandLIST to 0 in MyApp.prefs before launching
        // ProductList with a Category extra; the category strings are passed exactly as written,
        // including their mixed casing, so ProductList receives different spellings per shortcut.
        batteryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","battery");
                startActivity(navIntent);
            }
        });

        bluetoothImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","bluetooth");
                startActivity(navIntent);
            }
        });

        chargersImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","Chargers");
                startActivity(navIntent);
            }
        });

        datacardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","Datacard");
                startActivity(navIntent);
            }
        });

        earphoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","Earphone");
                startActivity(navIntent);
            }
        });

        headsetsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","headsets");
                startActivity(navIntent);
            }
        });

        pendriveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","Pendrive");
                startActivity(navIntent);
            }
        });

        powerbankImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","powerbank");
                startActivity(navIntent);
            }
        });

        smartwatchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","smartwatch");
                startActivity(navIntent);
            }
        });

        speakerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","Speaker");
                startActivity(navIntent);
            }
        });

        gadgetGrid1 = (RecyclerView)findViewById(R.id.recyclergadgrid1);
        gadgetGrid2 = (RecyclerView)findViewById(R.id.recyclergadgrid2);

        // A new GridLayoutManager is built for every grid because a LayoutManager already attached
        // to one RecyclerView cannot be attached to another; RecyclerView throws if that is tried.
        GridLayoutManager manager;
        manager = new GridLayoutManager(Main2Activity.this,2,GridLayoutManager.VERTICAL,false);
        newMobilesGrid.setLayoutManager(manager);
        manager = new GridLayoutManager(Main2Activity.this,2,GridLayoutManager.VERTICAL,false);
        hotSellingGrid.setLayoutManager(manager);
        manager = new GridLayoutManager(Main2Activity.this,2,GridLayoutManager.VERTICAL,false);
        samsungGrid.setLayoutManager(manager);
        manager = new GridLayoutManager(Main2Activity.this,2,GridLayoutManager.VERTICAL,false);
        vivoGrid.setLayoutManager(manager);
        manager = new GridLayoutManager(Main2Activity.this,2,GridLayoutManager.VERTICAL,false);
        oppoGrid.setLayoutManager(manager);
        // With nested scrolling off, the grids inside the home ScrollView do not take scroll
        // gestures, so the whole page scrolls as one.
        newMobilesGrid.setNestedScrollingEnabled(false);
        hotSellingGrid.setNestedScrollingEnabled(false);
        vivoGrid.setNestedScrollingEnabled(false);
        oppoGrid.setNestedScrollingEnabled(false);
        samsungGrid.setNestedScrollingEnabled(false);

        // Each gadget row gets its own horizontal LinearLayoutManager for the same reason as the
        // grids above.
        gadgetLayoutManager1 = new LinearLayoutManager(Main2Activity.this,LinearLayoutManager.HORIZONTAL,false);
        gadgetGrid1.setLayoutManager(gadgetLayoutManager1);
        gadgetLayoutManager2 = new LinearLayoutManager(Main2Activity.this,LinearLayoutManager.HORIZONTAL,false);
        gadgetGrid2.setLayoutManager(gadgetLayoutManager2);

        //initializing lists

        offerItems = new ArrayList<>();
        // These lists must exist before the requests below go out; a result arriving with a null
        // list would throw when its branch in onResult calls add.
        oppoItems = new ArrayList<>();
        newArrivalItems = new ArrayList<>();
        hotSellingItems = new ArrayList<>();
        samsungItems = new ArrayList<>();
        gadgetItems1 = new ArrayList<>();
        gadgetItems2 = new ArrayList<>();


        // Banners and the cart count are requested first; their results come back through onResult
        // like all the others, in whatever order the server answers.
        if (AppConfig.connectivity.isConnected()) {


            BannersRequest request = new BannersRequest();
            // The activity, which implements ResultCallback, is handed to the task, so the parsed
            // response is delivered to this class's onResult.
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,true,"get"), request);

            CartRequest cartRequest = new CartRequest();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,true,"get"), cartRequest);


        }
        else {

            // Offline, the sections simply stay empty; nothing in this method retries the
            // requests, and when both connectivity checks fail the toast appears twice.
            Toast.makeText(Main2Activity.this, "connect to network", Toast.LENGTH_SHORT).show();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's hamburger icon to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navView = (NavigationView) findViewById(R.id.nav_view);

        // Opening search finishes this activity, which removes it from the back stack.
        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2Activity.this, SearchActivity.class));
                finish();
            }
        });

        navView.setNavigationItemSelectedListener(this);
        Menu m = navView.getMenu();


        // Every top-level drawer item gets the custom font, and so does each item of its submenu,
        // if it has one.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuFont(subMenuItem);
                }
            }

            //the method we have create in activity
            applyMenuFont(mi);
        }


        // Second batch of section requests; responses can arrive in any order, and each onResult
        // branch touches only its own list and view, so the order of these calls does not matter.
        if (AppConfig.connectivity.isConnected()) {

            LatestRequest latestRequest = new LatestRequest();
            new TaskExecutor<>().execute(new ServerCallTask(Main2Activity.this, Main2Activity.this,true,"get"), latestRequest);

            BestsellersRequest bestsellersRequest = new BestsellersRequest();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,false,"get"), bestsellersRequest);

            GadAccess2Request gadgets2Request = new GadAccess2Request();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,true,"get"), gadgets2Request);

            GadAccess1Request gadgets1Request = new GadAccess1Request();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,false,"get"), gadgets1Request);

            SamsungProdsRequest samsungRequest = new SamsungProdsRequest();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,false,"get"), samsungRequest);

            WishlistRequest wishlistRequest = new WishlistRequest();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,false,"get"), wishlistRequest);

            SpecialsRequest specialsRequest = new SpecialsRequest();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,false,"get"), specialsRequest);

            OppoProdsRequest oppoRequest = new OppoProdsRequest();
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,false,"get"), oppoRequest);

            // The category id is read from AppConfig at this moment and passed to the constructor;
            // a later update of mobileCategoryId by the CategoryResult branch does not change this
            // request.
            SubCategoryRequest subCategoryRequest = new SubCategoryRequest(AppConfig.mobileCategoryId);
            new TaskExecutor<>().execute(new ServerCallTask(this, Main2Activity.this,false,"get"), subCategoryRequest);
        }
        else {

            Toast.makeText(Main2Activity.this, "connect to network", Toast.LENGTH_SHORT).show();
        }

        // The intent is limited to one app package; if that app is not installed, startActivity
        // throws ActivityNotFoundException, which is caught and only printed, so the tap does
        // nothing visible.
        whatsappImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                try {
                   intent.setPackage("com.whatsapp");
                   intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+910000000000"));

                   startActivity(intent);
                }
                catch(Exception e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs again after each invalidateOptionsMenu call, which is how the cart badge picks up a
     * changed cartCount.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        MenuItem item = menu.findItem(R.id.detailcart);
        // The cart icon is redrawn as a counter drawable from the current static cartCount, for
        // example 3 after a cart response reporting 3 products.
        item.setIcon(CartBadgeHelper.buildCounterDrawable(this, cartCount, R.mipmap.cart_header));
        return true;
    }

    /**
     * Returns true for every item, so the event counts as handled even for ids that match no
     * branch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.detailcart) {


            // Opening the cart from the toolbar finishes the home screen, unlike the drawer's cart
            // item, which keeps it.
            startActivity(new Intent(Main2Activity.this, Cart.class));
            finish();
        }
        else if(id == R.id.options){

            if(item.getTitle().equals("")){

                item.setEnabled(false);
            }
        }



        return true;
    }

    // Handle navigation view item clicks here.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Category items pass both a display name and an id taken from AppConfig, which the
        // CategoryResult branch can overwrite, and also store Category_T in MyApp.prefs; the other
        // items only open their screen.
        int id = item.getItemId();

        if (id == R.id.mobiles) {

            navIntent = new Intent(Main2Activity.this, BrandList.class);
            navIntent.putExtra("Category","Mobiles");
            MyApp.prefsEditor.putString("Category_T","Mobiles").commit();
            navIntent.putExtra("CategoryId",AppConfig.mobileCategoryId);
            startActivity(navIntent);

        } else if (id == R.id.tablets) {

            navIntent = new Intent(Main2Activity.this, BrandList.class);
            MyApp.prefsEditor.putString("Category_T","Tablets").commit();
            navIntent.putExtra("Category","Tablets");
            navIntent.putExtra("CategoryId",AppConfig.tabletCategoryId);
            startActivity(navIntent);


        } else if (id == R.id.gadgets) {

            navIntent = new Intent(Main2Activity.this, BrandList.class);
            MyApp.prefsEditor.putString("Category_T","Gadgets").commit();
            navIntent.putExtra("Category","Gadgets");
            navIntent.putExtra("CategoryId",AppConfig.gadgetCategoryId);
            startActivity(navIntent);

        } else if (id == R.id.tv) {

            // Placeholder entry, matching the TV tile in onCreate.
            Toast.makeText(context,"Coming Soon",Toast.LENGTH_SHORT).show();

        } else if (id == R.id.prebook) {

            // Pre-booking goes straight to ProductList instead of BrandList, after resetting
            // BrandLIST to 0.
            navIntent = new Intent(Main2Activity.this, ProductList.class);
            MyApp.prefsEditor.putInt("BrandLIST",0).commit();
            navIntent.putExtra("Category","PreBooking");
            navIntent.putExtra("CategoryId",AppConfig.prebookCategoryId);
            startActivity(navIntent);

        } else if (id == R.id.showroom) {

            navIntent = new Intent(Main2Activity.this,Showroom.class);
            startActivity(navIntent);

        } else if (id == R.id.service) {

            navIntent = new Intent(Main2Activity.this, Service.class);
            startActivity(navIntent);

        } else if (id == R.id.acct) {

            navIntent = new Intent(Main2Activity.this, Account.class);
            startActivity(navIntent);

        } else if (id == R.id.cart) {

            navIntent = new Intent(Main2Activity.this, Cart.class);
            startActivity(navIntent);

        } else if (id == R.id.wish) {

            navIntent = new Intent(Main2Activity.this, Wishlist.class);
            startActivity(navIntent);

        } else if (id == R.id.order) {

            navIntent = new Intent(Main2Activity.this, Orders.class);
            startActivity(navIntent);

        } else if (id == R.id.help) {

            navIntent = new Intent(Main2Activity.this, Help.class);
            startActivity(navIntent);

        } else if (id == R.id.contact) {

            navIntent = new Intent(Main2Activity.this, ContactUs.class);
            startActivity(navIntent);

        }

        // The drawer is closed for every selection, including ids that match no branch above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * With the drawer open, back only closes it; otherwise finishAffinity finishes this activity
     * together with the activities below it in the task that share its affinity, leaving the app.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
            finishAffinity();
        }
    }


    /**
     * Cases that end with break fall through to the one startActivity call after the switch; cases
     * that return do their own navigation or none; the default returns so a navIntent left over
     * from an earlier tap is not launched again for an unknown id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.servicelayout:

                navIntent = new Intent(Main2Activity.this, Service.class);
                break;

            case R.id.prelayout:

                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                navIntent.putExtra("Category","PreBooking");
                navIntent.putExtra("CategoryId",AppConfig.prebookCategoryId);
                break;

            case R.id.showroomlayout:

                navIntent = new Intent(Main2Activity.this, Showroom.class);
                break;

            case R.id.mobilelayout:

                navIntent = new Intent(Main2Activity.this, BrandList.class);
                navIntent.putExtra("Category","Mobiles");
                MyApp.prefsEditor.putString("Category_T","Mobiles").commit();
                // Logs every category id that AppConfig holds at tap time, whatever values
                // CategoryResult has set so far.
                DebugLog.log("ids",AppConfig.mobileCategoryId+" "+
                        AppConfig.tabletCategoryId+" "+
                        AppConfig.gadgetCategoryId+" "+
                        AppConfig.specialOffersCategoryId+" "+
                        AppConfig.primaryCategoryId+" "+
                        AppConfig.prebookCategoryId);
                // This id is whatever AppConfig held when the tap happened; if no CategoryResult
                // has set it yet, its existing value is sent.
                navIntent.putExtra("CategoryId",AppConfig.mobileCategoryId);
                break;

            case R.id.tablayout:

                navIntent = new Intent(Main2Activity.this, BrandList.class);
                MyApp.prefsEditor.putString("Category_T","Tablets").commit();
                navIntent.putExtra("Category","Tablets");
                navIntent.putExtra("CategoryId",AppConfig.tabletCategoryId);
                break;

            case R.id.gadgetlayout:

                navIntent = new Intent(Main2Activity.this, BrandList.class);
                MyApp.prefsEditor.putString("Category_T","Gadgets").commit();
                navIntent.putExtra("Category","Gadgets");
                navIntent.putExtra("CategoryId",AppConfig.gadgetCategoryId);
                break;

            // Before navigating, the tracking, account and wishlist icons each redraw the chat tab
            // with its inactive icon and black text.
            case R.id.trackingicon:

                ImageView image = (ImageView) findViewById(R.id.img_chat);
                image.setImageResource(R.mipmap.chat_i);
                TextView chat_text = (TextView) findViewById(R.id.txt_chat);
                chat_text.setTextColor(android.graphics.Color.parseColor("#000000"));

                navIntent = new Intent(Main2Activity.this, Orders.class);
                break;

            case R.id.Accticon:

                ImageView image1 = (ImageView) findViewById(R.id.img_chat);
                image1.setImageResource(R.mipmap.chat_i);
                TextView chat_text1 = (TextView) findViewById(R.id.txt_chat);
                chat_text1.setTextColor(android.graphics.Color.parseColor("#000000"));

                navIntent = new Intent(getApplicationContext(), Account.class);
                break;

            case R.id.Chaticon:

                // The chat tab starts its own intent inside the try and returns, so the shared
                // startActivity below is skipped whether or not the launch worked.
                navIntent = new Intent(Intent.ACTION_VIEW);

                try {
                    navIntent.setPackage("com.whatsapp");
                    navIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+910000000000"));

                    startActivity(navIntent);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                return;

            // The home tab only redraws the icons; nothing is launched because this screen is
            // already home.
            case R.id.Homeicon:

                ImageView image2 = (ImageView) findViewById(R.id.img_chat);
                image2.setImageResource(R.mipmap.chat_i);
                TextView chat_text2 = (TextView) findViewById(R.id.txt_chat);
                chat_text2.setTextColor(android.graphics.Color.parseColor("#000000"));

                ImageView image3 = (ImageView) findViewById(R.id.img_home);
                image3.setImageResource(R.mipmap.home_a);
                TextView home_text = (TextView) findViewById(R.id.txt_home);
                home_text.setTextColor(android.graphics.Color.parseColor("#000000"));
                return;

            case R.id.Wishicon:

                ImageView image4 = (ImageView) findViewById(R.id.img_chat);
                image4.setImageResource(R.mipmap.chat_i);
                TextView chat_text4 = (TextView) findViewById(R.id.txt_chat);
                chat_text4.setTextColor(android.graphics.Color.parseColor("#000000"));

                navIntent = new Intent(getApplicationContext(), Wishlist.class);
                break;

            // Each "view all" link stores the section title as Category_T in MyApp.prefs and sends
            // the same string as the Category extra, for example "Samsung Mobiles".
            case R.id.viewallsamsung:

                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                MyApp.prefsEditor.putString("Category_T","Samsung Mobiles").commit();
                navIntent.putExtra("Category","Samsung Mobiles");
                break;

            case R.id.viewallvivo:

                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                MyApp.prefsEditor.putString("Category_T","Vivo Mobiles").commit();
                navIntent.putExtra("Category","Vivo Mobiles");
                break;

            case R.id.viewalloppo:

                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                MyApp.prefsEditor.putString("Category_T","Oppo Mobiles").commit();
                navIntent.putExtra("Category","Oppo Mobiles");
                break;

            case R.id.viewallhotselling:

                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                MyApp.prefsEditor.putString("Category_T","Top Selling Mobiles").commit();
                navIntent.putExtra("Category","Top Selling Mobiles");
                break;

            case R.id.viewallnewarrivals:

                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                MyApp.prefsEditor.putString("Category_T","Latest Mobiles").commit();
                navIntent.putExtra("Category","Latest Mobiles");
                break;

            // The two gadget rows use the labels "Gadgets1" and "Gadgets2", matching the keys
            // onResult fills for gadgetGrid1 and gadgetGrid2.
            case R.id.viewallgrid1:
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                MyApp.prefsEditor.putString("Category_T","Gadgets1").commit();
                navIntent.putExtra("Category","Gadgets1");
                break;

            case R.id.viewallgrid2:
                navIntent = new Intent(Main2Activity.this, ProductList.class);
                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                MyApp.prefsEditor.putString("Category_T","Gadgets2").commit();
                navIntent.putExtra("Category","Gadgets2");
                break;

            case R.id.wishslider:
                navIntent = new Intent(Main2Activity.this, Wishlist.class);
                break;

            // The cart entry finishes this activity after starting Cart and returns, so the shared
            // startActivity does not open Cart a second time.
            case R.id.cartslider:
                navIntent = new Intent(getApplicationContext(), Cart.class);
                startActivity(navIntent);
                finish();
                return;

            case R.id.ordersslider:
                navIntent = new Intent(getApplicationContext(), Orders.class);
                break;

            default:return;

        }

        startActivity(navIntent);

    }

    /**
     * Reloads cartCount and invalidates the menu before the screen is left, so the static count
     * matches MyApp.prefs for whichever screen reads it next.
     */
    @Override
    protected void onPause() {
        SharedPreferences prefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        cartCount = MyApp.prefs.getInt("Count",0);
        DebugLog.log("OnPause----","OnPause");
        invalidateOptionsMenu();
        super.onPause();


    }

    /**
     * Refreshes the badge and the drawer header every time the screen returns to the front, since
     * the cart count may have changed on another screen.
     */
    @Override
    protected void onResume() {

        super.onResume();

        cartCount = MyApp.prefs.getInt("Count",0);
        DebugLog.log("OnResume----", "OnResume");

        invalidateOptionsMenu();
        // Moves focus to focusLayout on each resume, so focus does not stay on whichever view held
        // it before.
        focusLayout.requestFocus();

        // The header is looked up at index 0; logout and logoutSlider refer to the same view, and
        // logoutSlider is the one used below.
        View headerView = navView.getHeaderView(0);
        ImageView logout = (ImageView)headerView.findViewById(R.id.logoutslider);
        logoutSlider = (ImageView)headerView.findViewById(R.id.logoutslider);
        nameSlider = (TextView)headerView.findViewById(R.id.nameslider);
        ImageView image = (ImageView)headerView.findViewById(R.id.userimageslider);

        // The font is loaded from assets on each resume and applied to the name text;
        // setSelected(true) lets a marquee text run, if the layout enables one.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");
        nameSlider.setTypeface(font);
        nameSlider.setSelected(true);

        DebugLog.log("guest r login",guestLoggedIn+" "+userLoggedIn);
        // The name and the logout icon are shown only when userLoggedIn is true and guestLoggedIn
        // is false; every other combination shows "Welcome" with the login icon.
        if (!guestLoggedIn && userLoggedIn) {
            if (userLoggedIn && !guestLoggedIn){
                DebugLog.log("isUserLogin", "Home");
                String name;
                try {
                    name = cartPrefs.getString("User_Name", "");
                    DebugLog.log("name1", name);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    name = cartPrefs.getString("User_Name", "");
                }
                DebugLog.log("name2", name);
                nameSlider.setText(name);
                logoutSlider.setBackgroundResource(R.mipmap.logoutslide);
                // The view's tag carries the current mode, "logout" or "login", which
                // handleLoginLogout reads to decide what a tap does.
                logoutSlider.setTag("logout");
            }
            else {

                logoutSlider.setBackgroundResource(R.mipmap.loginslider);
            }

        }
        else {
            DebugLog.log("isGuestLogin","Home");

            logoutSlider.setBackgroundResource(R.mipmap.loginslider);
            // Guests and signed-out users get the "login" tag, so a tap goes straight to the Login
            // screen without a confirmation dialog.
            logoutSlider.setTag("login");
            nameSlider.setText("Welcome");
        }


        /*Add alert to logout*/

        logoutSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new listener is attached on every resume, replacing the previous one, and
                // passes the tapped view so its tag can be read.
                handleLoginLogout(v);
            }
        });

    }

    /**
     * Only SUCCESS outcomes are handled; other outcomes are ignored. The branch is chosen by the
     * result's class: CategoryResult has its own if, and every other type goes through the single
     * else-if chain below. Most branches return early when isSuccess is false or the item is null;
     * ShowOfferResult instead shows a plain popup when isSuccess is false.
     */
    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {

        if (outcome.equals(Outcome.SUCCESS)) {

            DebugLog.log("Main", "Request Processed");

            DebugLog.log("Main", result.isSuccess());

            // Maps server category names to AppConfig ids without regard to case; for example an
            // entry named "Mobiles" with id 25 sets mobileCategoryId to 25, and names not in this
            // list are skipped.
            if (result instanceof CategoryResult && result.isSuccess()){

                CategoryResult category = (CategoryResult)result;
                if(category!=null){

                    CategoryResponseItem categoryResponse = category.getItem();
                    if(categoryResponse!=null) {
                        DebugLog.log("Category", categoryResponse.getData().toString());
                        int i;
                        for (i = 0; i < categoryResponse.getData().length; i++) {
                            DebugLog.log("name", categoryResponse.getData()[i].getName() + " " + categoryResponse.getData()[i].getCategoryId());

                            String category_name =    categoryResponse.getData()[i].getName();
                            int category_id =  categoryResponse.getData()[i].getCategoryId();

                            if(category_name.equalsIgnoreCase("tablets"))
                                AppConfig.tabletCategoryId = category_id;
                            else if(category_name.equalsIgnoreCase("gadgets"))
                                AppConfig.gadgetCategoryId = category_id;
                            else if(category_name.equalsIgnoreCase("mobiles"))
                                AppConfig.mobileCategoryId = category_id;
                            else if(category_name.equalsIgnoreCase("pre-booking"))
                                AppConfig.prebookCategoryId = category_id;
                            else if(category_name.equalsIgnoreCase("primary"))
                                AppConfig.primaryCategoryId = category_id;
                            else if(category_name.equalsIgnoreCase("special offers"))
                                AppConfig.specialOffersCategoryId = category_id;
                        }
                    }
                }
            }

            // On a success flag of "1" the total product count is parsed, saved under "Count" in
            // MyApp.prefs and the menu rebuilt; a reply of "3" shows 3 on the badge, while a
            // non-numeric count makes Integer.parseInt throw NumberFormatException out of
            // onResult.
            if(result instanceof CartResult){
                SharedPreferences.Editor cartCountEditor;

                CartResult cart = (CartResult)result;
                if(cart != null){
                    CartResponseItem cartList = cart.getItem();
                    if (cartList != null) {
                        if(cartList.getSuccess().equalsIgnoreCase("1"))
                        {
                            System.out.println("@@ Update response  1 : " + cartList.toString());
                            cartCount = Integer.parseInt(cartList.getData().getTotalProductCount());
                            cartCountEditor = MyApp.prefsEditor.putInt("Count", cartCount);
                            cartCountEditor.commit();
                            invalidateOptionsMenu();
                        }

                    }
                }

                else
                    System.out.println("@@ ELSE ");
            }

            else if(result instanceof BrandProdsResult) {

                if(!result.isSuccess())
                    return;

                // This result type fills the fourth grid, vivoGrid, through offerItems.
                BrandProdsResult offerResult = (BrandProdsResult) result;
                if(offerResult== null)
                    return;

                BrandProdsResponseItem offerResponse = offerResult.getItem();
                if(offerResponse== null)
                    return;

                DebugLog.log("Offers", offerResponse.toString());

                // Products are added only when the response's success flag is "1", but the adapter
                // below is attached in any case, so a flag of "0" still sets an adapter over the
                // list as it stands.
                if(offerResponse.getSuccess().equalsIgnoreCase("1")){

                    // At most four products are taken: a response with 10 products adds indices 0
                    // to 3, one with 2 products adds only 0 and 1.
                    for(int i=0;i<4 && i<offerResponse.getData().getProducts().length;i++) {
                        String name = offerResponse.getData().getProducts()[i].getName();
                        String imageUrl = offerResponse.getData().getProducts()[i].getThumb();
                        String price = offerResponse.getData().getProducts()[i].getSpecialFormated();
                        String actualPrice = offerResponse.getData().getProducts()[i].getPriceFormated();
                        String rating = offerResponse.getData().getProducts()[i].getRating();
                        String sortOrder = offerResponse.getData().getProducts()[i].getSortOrder();
                        int product_id = offerResponse.getData().getProducts()[i].getProductId();
                        String sellingCount = offerResponse.getData().getProducts()[i].getSellingCount();

                        DebugLog.log("offer ", name + " " + price);

                        // The special (discounted) formatted price is passed as the shown price
                        // and the regular formatted price as the actual price; the other fields
                        // are constant placeholders for this home card.
                        offerItems.add(new TabletItem(imageUrl, product_id, name, price, actualPrice, rating, "0","1","1","","","",0,"","","","","","",sortOrder,sellingCount));
                    }
                }
                // The adapter wraps the whole list, so if this result type arrives more than once,
                // each delivery appends up to four more cards, as the list is not cleared.
                productAdapter = new ProductRecyclerAdapter(Main2Activity.this, offerItems);
                vivoGrid.setAdapter(productAdapter);

            }

            else if(result instanceof BrandProdsResult2) {

                if(!result.isSuccess())
                    return;

                // Hot selling reads its products through getBrandProds and, unlike the offers
                // branch, checks no success flag string; up to four items go to hotSellingGrid.
                BrandProdsResult2 hotselling = (BrandProdsResult2) result;

                if(hotselling== null)
                    return;

                BrandProdsResponseItem hotResponse = hotselling.getBrandProds();

                if(hotResponse==null)
                    return;
                DebugLog.log("Hot selling", hotResponse.getData().toString());

                for (int k = 0; k < 4 && k < hotResponse.getData().getProducts().length; k++) {
                    String name = hotResponse.getData().getProducts()[k].getName();
                    String imageUrl = hotResponse.getData().getProducts()[k].getThumb();
                    String price = hotResponse.getData().getProducts()[k].getSpecialFormated();
                    String actualPrice = hotResponse.getData().getProducts()[k].getPriceFormated();
                    String rating = hotResponse.getData().getProducts()[k].getRating();
                    String sortOrder = hotResponse.getData().getProducts()[k].getSortOrder();
                    int product_id = hotResponse.getData().getProducts()[k].getProductId();
                    String sellingCount = hotResponse.getData().getProducts()[k].getSellingCount();

                    DebugLog.log("trend ", name + " " + price);

                    hotSellingItems.add(new TabletItem(imageUrl, product_id, name, price, actualPrice, rating, "","1","1","","","",0,"","","","","","",sortOrder,sellingCount));
                }

                productAdapter = new ProductRecyclerAdapter(Main2Activity.this, hotSellingItems);
                hotSellingGrid.setAdapter(productAdapter);
            }

            else if(result instanceof BrandProdsDetailResult) {

                if(!result.isSuccess())
                    return;

                // New arrivals fill newMobilesGrid with up to four products from this result type.
                BrandProdsDetailResult newArrivals = (BrandProdsDetailResult) result;
                if(newArrivals== null)
                    return;

                BrandProdsResponseItem newResponse = newArrivals.getItem();

                if(newResponse== null)
                    return;

                DebugLog.log("new", newResponse.getData().toString());

                for (int i = 0; i < 4 && i < newResponse.getData().getProducts().length; i++) {
                    String name = newResponse.getData().getProducts()[i].getName();
                    String imageUrl = newResponse.getData().getProducts()[i].getThumb();
                    String price = newResponse.getData().getProducts()[i].getSpecialFormated();
                    String actualPrice = newResponse.getData().getProducts()[i].getPriceFormated();
                    String rating = newResponse.getData().getProducts()[i].getRating();
                    String sortOrder = newResponse.getData().getProducts()[i].getSortOrder();
                    int product_id = newResponse.getData().getProducts()[i].getProductId();
                    String sellingCount = newResponse.getData().getProducts()[i].getSellingCount();

                    DebugLog.log("trend ", name + " " + price);

                    newArrivalItems.add(new TabletItem(imageUrl, product_id, name, price, actualPrice, rating, "0","1","1","","","",0,"","","","","","",sortOrder,sellingCount));
                }

                productAdapter = new ProductRecyclerAdapter(Main2Activity.this, newArrivalItems);
                newMobilesGrid.setAdapter(productAdapter);

            }

            else if(result instanceof BrandProdsSearchResult) {

                if(!result.isSuccess())
                    return;

                // This result type fills oppoGrid through oppoItems, again with at most four
                // products.
                BrandProdsSearchResult oppo = (BrandProdsSearchResult) result;

                if(oppo== null)
                    return;

                BrandProdsResponseItem oppoResponse = oppo.getItem();

                if(oppoResponse== null)
                    return;

                DebugLog.log("Oppo", oppoResponse.getData().getProducts().length);


                for (int i = 0; i < 4 && i < oppoResponse.getData().getProducts().length; i++) {
                    String name = oppoResponse.getData().getProducts()[i].getName();
                    String imageUrl = oppoResponse.getData().getProducts()[i].getThumb();
                    String price = oppoResponse.getData().getProducts()[i].getSpecialFormated();
                    String actualPrice = oppoResponse.getData().getProducts()[i].getPriceFormated();
                    String rating = oppoResponse.getData().getProducts()[i].getRating();
                    String sortOrder = oppoResponse.getData().getProducts()[i].getSortOrder();
                    int product_id = oppoResponse.getData().getProducts()[i].getProductId();
                    String sellingCount = oppoResponse.getData().getProducts()[i].getSellingCount();

                    DebugLog.log("trend ", name + " " + price);


                    oppoItems.add(new TabletItem(imageUrl, product_id, name, price, actualPrice, rating, "","1","1","","","",0,"","","","","","",sortOrder,sellingCount));
                }
                productAdapter = new ProductRecyclerAdapter(Main2Activity.this, oppoItems);
                oppoGrid.setAdapter(productAdapter);

            }

            else if(result instanceof VerifySuccessResult){

                // Arrives after the LogoutRequest sent by handleLoginLogout; only a success flag
                // of "1" signs the user out.
                if(!result.isSuccess())
                    return;

                VerifySuccessResult logoutResult = (VerifySuccessResult)result;

                if(logoutResult==null)
                    return;

                VerifySuccessItem logoutSuccess = logoutResult.getItem();

                if(logoutSuccess== null)
                    return;

                DebugLog.log("new", logoutSuccess.getSuccess().toString());

                if(logoutSuccess.getSuccess().equalsIgnoreCase("1")) {

                    //clearing sharedPrefs on logout
                    SharedPreferences prefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
                    // Clears the whole CART_BADGE file, including the token, login flags, name,
                    // email and wishlist; MyApp.prefs, which holds the cart "Count", is not
                    // touched here. Splash is then started and this activity finished.
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.clear();
                    prefsEditor.apply();
                    Log.e("clear", "clear_shared");
                    startActivity(new Intent(Main2Activity.this, Splash.class));
                    finish();

                }
            }

            else if(result instanceof ShowOfferResult){

                // A failed offer lookup still shows the full-screen popup layout, without loading
                // any image into it, and sends a device registration with customer_id and
                // GCM_REGID from MyApp.prefs, each defaulting to an empty string.
                if(!result.isSuccess()){
                    DebugLog.log("ShowOffer", "return False");
                    final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.setContentView(R.layout.activity_homepopup);
                    homePopupImage = (ImageView)dialog.findViewById(R.id.homepopup);
                    homeCloseImage = (ImageView)dialog.findViewById(R.id.homeclose);

                    DeviceRegistrationRequest registrationRequest = new DeviceRegistrationRequest(MyApp.prefs.getString("customer_id",""),MyApp.prefs.getString("GCM_REGID",""));
                    new TaskExecutor<>().execute(new ServerCallTask(Main2Activity.this, Main2Activity.this, true, "get"), registrationRequest);

                    homeCloseImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    return;
                }

                ShowOfferResult offerPopup = (ShowOfferResult)result;


                if(offerPopup==null)
                    return;

                ShowOfferResItem popupResponse = offerPopup.getItem();


                if(popupResponse==null)
                    return;

                // Each offer entry is handled on its own, so several active entries open several
                // stacked dialogs, and homePopupImage ends up pointing at the last one built.
                for(int i = 0; i<popupResponse.getData().length; i++) {


                    DebugLog.log("Show Offer", popupResponse.getData()[i].getStartdate().toString());
                    DebugLog.log("Show Offer", popupResponse.getData()[i].getEnddate().toString());
                    DebugLog.log("Current time", Calendar.getInstance().getTimeInMillis());

                    // The current time is formatted as text and compared with the start and end
                    // strings by String.compareTo, character by character, which orders them by
                    // time only when both sides share this fixed-width layout.
                    String loginTime = DateFormat.format("yyyy-MM-dd hh:mm:ss",
                            Calendar.getInstance().getTimeInMillis()).toString();

                    DebugLog.log("Current time", loginTime);

                    final String offerId;
                    String offerImgUrl;


                    offerId = popupResponse.getData()[i].getId();
                    offerImgUrl = popupResponse.getData()[i].getImage();

                    System.out.println("@@ IMAGE : " + offerImgUrl);

                    // Entries whose status is not "1" get no dialog and no registration request.
                    if (popupResponse.getData()[i].getStatus().equalsIgnoreCase("1")) {

                        // Both bounds are strict: when the current text equals the start string
                        // exactly, compareTo returns 0, the test fails and the else branch runs.
                        if (loginTime.compareTo(popupResponse.getData()[i].getStartdate().toString()) > 0 &&
                                loginTime.compareTo(popupResponse.getData()[i].getEnddate()) < 0) {

                            DebugLog.log("Compare", "if");
                            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                            dialog.setContentView(R.layout.activity_homepopup);
                            homePopupImage = (ImageView) dialog.findViewById(R.id.homepopup);
                            homeCloseImage = (ImageView) dialog.findViewById(R.id.homeclose);

                            // Picasso loads the offer image asynchronously; only an exception
                            // thrown while setting up the load falls back to the bundled image.
                            try {
                                Picasso.with(Main2Activity.this).load(offerImgUrl).into(homePopupImage);
                            } catch (Exception e) {
                                homePopupImage.setImageResource(R.mipmap.popupoffer);
                            }

                            homeCloseImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                }
                            });
                            // Tapping the image opens OfferForm with this entry's id; offerId is
                            // final so the listener can capture it.
                            homePopupImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(Main2Activity.this, OfferForm.class);
                                    intent.putExtra("OfferId", offerId);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        } else {
                            // An active entry outside its time window gets the same popup as a
                            // failed lookup: the layout without a loaded image, plus a device
                            // registration request.
                            DebugLog.log("Compare", "else");
                            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                            dialog.setContentView(R.layout.activity_homepopup);
                            homePopupImage = (ImageView) dialog.findViewById(R.id.homepopup);
                            homeCloseImage = (ImageView) dialog.findViewById(R.id.homeclose);

                            DeviceRegistrationRequest registrationRequest = new DeviceRegistrationRequest(MyApp.prefs.getString("customer_id", ""), MyApp.prefs.getString("GCM_REGID", ""));
                            new TaskExecutor<>().execute(new ServerCallTask(Main2Activity.this, Main2Activity.this, true, "get"), registrationRequest);

                            homeCloseImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    }

                }

            }

            else if (result instanceof BrandProdsFilterResult) {

                if(!result.isSuccess())
                    return;

                // This result type fills samsungGrid with up to four products.
                BrandProdsFilterResult samsung = (BrandProdsFilterResult) result;
                if(samsung==null)
                    return;

                BrandProdsResponseItem samsungResponse = samsung.getItem();

                if(samsungResponse==null)
                    return;

                DebugLog.log("Samsung", samsungResponse.getData().toString());

                for (int i = 0; i < 4 && i < samsungResponse.getData().getProducts().length; i++) {

                    String name = samsungResponse.getData().getProducts()[i].getName();
                    String imageUrl = samsungResponse.getData().getProducts()[i].getThumb();
                    String price = samsungResponse.getData().getProducts()[i].getSpecialFormated();
                    String actualPrice = samsungResponse.getData().getProducts()[i].getPriceFormated();
                    String rating = samsungResponse.getData().getProducts()[i].getRating();
                    String sortOrder = samsungResponse.getData().getProducts()[i].getSortOrder();
                    int product_id = samsungResponse.getData().getProducts()[i].getProductId();
                    String sellingCount = samsungResponse.getData().getProducts()[i].getSellingCount();

                    DebugLog.log("trend ", name + " " + price);

                    samsungItems.add(new TabletItem(imageUrl, product_id, name, price, actualPrice, rating, "","1","1","","","",0,"","","","","","",sortOrder,sellingCount));
                }

                productAdapter = new ProductRecyclerAdapter(Main2Activity.this, samsungItems);
                samsungGrid.setAdapter(productAdapter);

            }

            else if (result instanceof GadAccess1Result) {

                if(!result.isSuccess())
                    return;

                // Fills the first horizontal gadget row; HorizontalProductAdapter is given the
                // application context rather than the activity.
                GadAccess1Result gadget1 = (GadAccess1Result)result;
                if(gadget1==null)
                    return;

                GadAccessResItem1 gadget1Response = gadget1.getItem();

                if(gadget1Response==null)
                    return;

                DebugLog.log("Gadgets1", gadget1Response.getData().toString());

                for (int i = 0; i < 4 && i < gadget1Response.getData().getProducts().length; i++) {
                    String name = gadget1Response.getData().getProducts()[i].getName();
                    String imageUrl = gadget1Response.getData().getProducts()[i].getThumb();
                    String price = gadget1Response.getData().getProducts()[i].getSpecialFormated();
                    String actualPrice = gadget1Response.getData().getProducts()[i].getPriceFormated();
                    String rating = gadget1Response.getData().getProducts()[i].getRating();
                    String sortOrder = gadget1Response.getData().getProducts()[i].getSortOrder();
                    int product_id = gadget1Response.getData().getProducts()[i].getProductId();
                    String sellingCount = gadget1Response.getData().getProducts()[i].getSellingCount();

                    DebugLog.log("trend ", name + " " + price);

                    gadgetItems1.add(new TabletItem(imageUrl, product_id, name, price, actualPrice, rating, "","1","1","","","",0,"","","","","","",sortOrder,sellingCount));
                }
                gadgetAdapter = new HorizontalProductAdapter(getApplicationContext(),gadgetItems1);
                gadgetGrid1.setAdapter(gadgetAdapter);
            }

            else if (result instanceof GadAccess2Result) {

                if(!result.isSuccess())
                    return;

                // Fills the second horizontal gadget row from this result type, in the same way as
                // the first.
                GadAccess2Result gadget2 = (GadAccess2Result)result;
                if(gadget2==null)
                    return;

                GadAccessResItem2 gadget2Response = gadget2.getItem();

                if(gadget2Response==null)
                    return;

                DebugLog.log("GadGrid2", gadget2Response.getData().toString());

                for (int i = 0; i < 4 && i < gadget2Response.getData().getProducts().length; i++) {

                    String name = gadget2Response.getData().getProducts()[i].getName();
                    String imageUrl = gadget2Response.getData().getProducts()[i].getThumb();
                    String price = gadget2Response.getData().getProducts()[i].getSpecialFormated();
                    String actualPrice = gadget2Response.getData().getProducts()[i].getPriceFormated();
                    String rating = gadget2Response.getData().getProducts()[i].getRating();
                    String sortOrder = gadget2Response.getData().getProducts()[i].getSortOrder();
                    int product_id = gadget2Response.getData().getProducts()[i].getProductId();
                    String sellingCount = gadget2Response.getData().getProducts()[i].getSellingCount();

                    DebugLog.log("gadgrid2 ", name + " " + price);

                    gadgetItems2.add(new TabletItem(imageUrl, product_id, name, price, actualPrice, rating, "","1","1","","","",0,"","","","","","",sortOrder,sellingCount));
                }
                gadgetAdapter = new HorizontalProductAdapter(getApplicationContext(),gadgetItems2);
                gadgetGrid2.setAdapter(gadgetAdapter);
            }

            else if (result instanceof BannerResult){

                if(!result.isSuccess())
                    return;

                BannerResult banner = (BannerResult)result;

                if(banner==null)
                    return;

                BannerResponseItem response = banner.getItem();

                if(response==null)
                    return;

                DebugLog.log("token response", response.getSuccess().toString());

                // The list is sized to the number of banner entries and built fresh each time,
                // discarding the banners from any earlier result.
                banners = new ArrayList<>(response.getData().length);

                for (int j = 0; j < response.getData().length; j++) {


                    String catId,bName,productId,imageUrl;

                    // The category id is copied as is, while a null name, product id or image
                    // becomes an empty string; for example an entry with no image gets imageUrl
                    // "".
                    catId = response.getData()[j].getCategoryId();

                    if(response.getData()[j].getName() != null)
                        bName = response.getData()[j].getName();
                    else
                        bName = "";

                    if(response.getData()[j].getProductId() != null)
                        productId = response.getData()[j].getProductId();
                    else
                        productId = "";

                    if(response.getData()[j].getImage() != null)
                        imageUrl = response.getData()[j].getImage();
                    else
                        imageUrl = "";


                    DebugLog.log("Banner: ", catId + " " + bName + " " + productId);

                    banners.add(new BannerItem(imageUrl,productId,catId,bName));
                }

                // Handler() binds to the looper of the thread running onResult; the slider is
                // posted with zero delay, so it runs on that looper's next pass, and it receives
                // the same handler.
                final Handler handler = new Handler();
                handler.postDelayed(new BannerSlider(Main2Activity.this,handler), 0);

            }

            else if(result instanceof WishResult){

                if(!result.isSuccess())
                    return;

                WishResult wishlist = (WishResult)result;

                if(wishlist==null)
                    return;

                WishResponseItem response = wishlist.getWishResponse();

                if(response==null)
                    return;

                // The id string starts with "0" and each wishlist product id is appended after a
                // comma: ids 12 and 40 give "0,12,40", and an empty wishlist gives just "0".
                String wishProds = "0";

                for (int k = 0; k < response.getData().length; k++) {
                    wishProds += "," + response.getData()[k].getProductId();
                }

                // The string is saved in CART_BADGE under "Wishlist" with commit, which writes
                // synchronously, replacing any earlier value.
                SharedPreferences.Editor wishlistEditor = cartPrefs.edit();
                wishlistEditor.putString("Wishlist",wishProds);
                wishlistEditor.commit();

            }

            else if(result instanceof AccountResponseResult){

                if(!result.isSuccess())
                    return;

                AccountResponseResult accResult = (AccountResponseResult)result;

                if(accResult==null)
                    return;

                AccountResponseItem accResponseItem =  accResult.getItem();


                if(accResponseItem != null){
                    // The display name is first and last name joined by a space; it is saved as
                    // User_Name and shown in the drawer header on the next resume.
                    String name = accResponseItem.getData().getFirstname() +" "+ accResponseItem.getData().getLastname();
                    String email = accResponseItem.getData().getEmail();
                    String phone = accResponseItem.getData().getTelephone();
                    DebugLog.log("Email: ",email);

                    // apply writes asynchronously, so the name may not be on disk yet when this
                    // branch returns, though later reads through the same SharedPreferences see
                    // it.
                    SharedPreferences.Editor accPrefs = cartPrefs.edit();
                    accPrefs.putString("User_Name",name);
                    accPrefs.putString("Email",email);
                    accPrefs.apply();

                }
            }

            else if(result instanceof SubCategoryResult){

                if(!result.isSuccess())
                    return;

                // Builds the "shop by brand" strip: one ImageView per subcategory, loaded by
                // Picasso and added to brandlinearlay in server order; a second result of this
                // type would add a second set of images.
                SubCategoryResult brand = (SubCategoryResult)result;

                if(brand==null)
                    return;
                final SubCategoryResponseItem brandResponse = brand.getItem();
                if(brandResponse==null)
                    return;
                DebugLog.log("brandresponse new entry : ",brandResponse.getData());

                    for(int i=0; i< brandResponse.getData().getSubCategories().length; i++){

                        DebugLog.log("brandresponse new ", brandResponse.getData().getSubCategories()[i].getCategoryId());
                        ImageView imageView = new ImageView(Main2Activity.this);
                        imageView.setPadding(10,5,10,5);
                        imageView.setForegroundGravity(4);
                        Picasso.with(Main2Activity.this)
                                .load(brandResponse.getData().getSubCategories()[i].getOriginalImage())
                                .into(imageView);
                        LinearLayout brandList = (LinearLayout)findViewById(R.id.brandlinearlay);
                        brandList.addView(imageView);

                        // The loop index is copied into a final local so each click listener keeps
                        // its own subcategory position.
                        final int j = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DebugLog.log("image click catid: ", brandResponse.getData().getSubCategories()[j].getCategoryId());
                                DebugLog.log("image click catname: ", brandResponse.getData().getSubCategories()[j].getName());

                                Intent intent = new Intent(Main2Activity.this, ProductList.class);
                                MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                                // The subcategory id arrives as a string and is parsed at tap
                                // time; a non-numeric id makes the tap throw
                                // NumberFormatException.
                                intent.putExtra("CategoryId",Integer.parseInt(brandResponse.getData().getSubCategories()[j].getCategoryId()));
                                intent.putExtra("Category","ShopByBrand");
                                intent.putExtra("Brandname",brandResponse.getData().getSubCategories()[j].getName());
                                startActivity(intent);
                            }
                    });
             }

            }

            else if (result instanceof HomePopUpResult) {

                if (!result.isSuccess())
                    return;

                // Only the first data entry is used, and the image goes into homePopupImage, so
                // this branch relies on a popup dialog having already assigned that field.
                HomePopUpResult homePopup = (HomePopUpResult)result;
                if(homePopup==null)
                    return;

                final HomePopUpResponseItem popupResponse = homePopup.getItem();

                if(popupResponse!=null){

                    DebugLog.log("Popup",popupResponse.getData()[0].getImage());
                    try {
                        RequestCreator creator = Picasso.with(getApplicationContext())
                                .load("https://www.storefront.example/image/" + popupResponse.getData()[0].getImage());
                        // The image is scaled to fit 2048 by 1600 and, with onlyScaleDown, only
                        // images larger than that are shrunk; smaller ones are never enlarged.
                        creator.resize(2048, 1600);
                        creator.onlyScaleDown();
                        creator.into(homePopupImage);

                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    homePopupImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // The tap first tries the link's product_id query value; a link
                            // without it gives null, parseInt(null) throws NumberFormatException,
                            // and control moves to the category fallback below.
                            try {

                                Uri action = Uri.parse(popupResponse.getData()[0].getLink());

                                action.getAuthority();

                                action.getPath();

                                action.getScheme();
                                action.getQueryParameterNames();

                                String prod = action.getQueryParameter("product_id");

                                Intent i = new Intent(Main2Activity.this,ProductDetail.class);
                                i.putExtra("product_id",Integer.parseInt(prod));
                                startActivity(i);

                            }catch (Exception e){
                                e.printStackTrace();

                                try {
                                    // The fallback opens the brand's product list only when the
                                    // category id string is not empty; a null id or a non-numeric
                                    // one throws and is only printed.
                                    if(popupResponse.getData()[0].getCategoryId().length() !=0){

                                        Intent intent = new Intent(Main2Activity.this, ProductList.class);
                                        MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                                        intent.putExtra("CategoryId",Integer.parseInt(popupResponse.getData()[0].getCategoryId()));
                                        intent.putExtra("Category","ShopByBrand");
                                        intent.putExtra("Brandname",popupResponse.getData()[0].getName());
                                        startActivity(intent);
                                    }
                                }
                                catch (Exception e2){
                                    e2.printStackTrace();
                                }
                            }


                        }
                    });

                }



            }

        }
    }

    /**
     * Wraps the whole title in a span carrying the custom font; INCLUSIVE_INCLUSIVE extends the
     * span to text inserted at either end. The font is loaded from assets again on every call.
     */
    private void applyMenuFont(MenuItem mi) {

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");

        SpannableString spannableString = new SpannableString(mi.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("", font), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(spannableString);

    }

    /**
     * Static nested handler with no activity instance, so it uses MyApp.appContext for preferences
     * and launches; starting an activity from a non-activity context requires
     * FLAG_ACTIVITY_NEW_TASK, which every launch below adds.
     */
    public static class NotificationReceiver implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult notification) {
            DebugLog.log("notif received:", notification.toString());

            // With no additional data the notification opens this home screen; REORDER_TO_FRONT
            // brings an existing instance in the task forward instead of stacking a new one.
            JSONObject data = notification.notification.payload.additionalData;
            if (data != null) {
                try {
                    // A payload without a "class" key makes get throw JSONException, which is
                    // caught below, so nothing opens; a key matching none of the branches also
                    // opens nothing.
                    String key = data.get("class").toString();

                    // Category ids come from ints stored in CART_BADGE under "Mobiles", "Tablets",
                    // "Gadgets" and "Prebook", defaulting to 0; the AppConfig ids are only logged.
                    SharedPreferences categoryPrefs = MyApp.appContext.getSharedPreferences(
                            "CART_BADGE", Context.MODE_PRIVATE);

                    if (key.equalsIgnoreCase("mobiles")) {
                        DebugLog.log("mobiles", "here" + AppConfig.mobileCategoryId);
                        Intent intent = new Intent(MyApp.appContext, BrandList.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Category", "Mobiles");
                        intent.putExtra("CategoryId", categoryPrefs.getInt("Mobiles", 0));

                        // The same id is also saved as Temp_catId in MyApp.prefs for the opened
                        // screen.
                        MyApp.prefsEditor.putInt("Temp_catId",categoryPrefs.getInt("Mobiles", 0)).commit();
                        MyApp.appContext.startActivity(intent);

                    } else if (key.equalsIgnoreCase("tablets")) {
                        DebugLog.log("tablets", "here" + AppConfig.tabletCategoryId);
                        Intent intent = new Intent(MyApp.appContext, BrandList.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Category", "Tablets");
                        intent.putExtra("CategoryId", categoryPrefs.getInt("Tablets", 0));

                        MyApp.prefsEditor.putInt("Temp_catId",categoryPrefs.getInt("Tablets", 0)).commit();

                        MyApp.appContext.startActivity(intent);

                    } else if (key.equalsIgnoreCase("gadgets")) {
                        DebugLog.log("gadgets", "here" + AppConfig.gadgetCategoryId);
                        Intent intent = new Intent(MyApp.appContext, BrandList.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Category", "Gadgets");
                        intent.putExtra("CategoryId", categoryPrefs.getInt("Gadgets", 0));

                        MyApp.prefsEditor.putInt("Temp_catId",categoryPrefs.getInt("Gadgets", 0)).commit();
                        MyApp.appContext.startActivity(intent);

                    } else if (key.equalsIgnoreCase("offers")) {
                        DebugLog.log("offers", "here");
                        Intent intent = new Intent(MyApp.appContext, ProductList.class);
                        MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Offers are opened by name alone, with no CategoryId extra.
                        intent.putExtra("Category", "Offers");
                        MyApp.appContext.startActivity(intent);

                    } else if (key.equalsIgnoreCase("prebook")) {
                        DebugLog.log("prebook", "here" + AppConfig.prebookCategoryId);
                        Intent intent = new Intent(MyApp.appContext, ProductList.class);
                        MyApp.prefsEditor.putInt("BrandLIST",0).commit();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Category", "PreBooking");
                        intent.putExtra("CategoryId", categoryPrefs.getInt("Prebook", 0));
                        MyApp.appContext.startActivity(intent);

                    } else if (key.equalsIgnoreCase("product")) {

                        // A missing "productid" key throws JSONException and is caught; a present
                        // but non-numeric value makes parseInt throw NumberFormatException, which
                        // this catch does not cover.
                        if(notification.notification.payload.additionalData.get("productid").toString().length() !=0){

                            DebugLog.log("product", "here");
                            Intent intent = new Intent(MyApp.appContext, ProductDetail.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("Category", "Details");
                            intent.putExtra("product_id", Integer.parseInt(notification.notification.payload.additionalData.get("productid").toString()));
                            MyApp.appContext.startActivity(intent);

                        }
                        else {

                            // An empty product id falls back to the home screen, reusing a running
                            // instance if one exists in the task.
                            Intent intent = new Intent(MyApp.appContext,Main2Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            MyApp.appContext.startActivity(intent);
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else {

                Intent intent = new Intent(MyApp.appContext,Main2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                         | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MyApp.appContext.startActivity(intent);
            }

        }
    }

    /**
     * Closes the drawer first, then acts on the view's tag as set in onResume: "login" opens the
     * Login screen, any other tag asks for logout confirmation.
     */
    private void handleLoginLogout(View v){

        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (layout.isDrawerOpen(GravityCompat.START)) {
            layout.closeDrawer(GravityCompat.START);
        }

        if (v.getTag().equals("login")){
            DebugLog.log("login","login page");
            // The Login intent is started and this activity finished, so back from Login does not
            // return to this screen.
            Intent intent = new Intent(Main2Activity.this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // set the message to display
            builder.setMessage("Are you sure you want to Logout");

            // allow cancel with back button
            builder.setCancelable(true);

            builder.setTitle("Logout");

            // set an positive/yes button and create a listener
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // The tag is checked again when Yes is tapped, so the logout runs only if the
                    // view was still in logout mode at that moment.
                    if (v.getTag().equals("logout")){

                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                        if (drawer.isDrawerOpen(GravityCompat.START)) {
                            drawer.closeDrawer(GravityCompat.START);
                        }

                        // The icon and tag switch to login before the server answers; the session
                        // data is cleared only when the VerifySuccessResult branch of onResult
                        // sees success "1". Offline, no request is sent, so only the icon changes.
                        v.setTag("login");
                        v.setBackgroundResource(R.mipmap.loginslider);
                        if (AppConfig.connectivity.isConnected()) {

                            DebugLog.log("logout","logout page");

                            LogoutRequest request = new LogoutRequest();
                            // The logout is sent as a post, unlike the get calls used for every
                            // other request here.
                            new TaskExecutor<>().execute(new ServerCallTask(Main2Activity.this, Main2Activity.this,true,"post"), request);
                        }
                    }
                }
            });

            // set an negative/no button and create a listener
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                // cancel the dialog
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // No only closes the dialog; the tag and icon stay in logout mode.
                    dialog.cancel();
                }
            });

            // create the alert dialog with the alert builder
            AlertDialog alertDialog = builder.create();

            // show the alert message
            alertDialog.show();
        }
    }
}
