/*
 * Global configuration and shared state, kept in static fields. Each endpoint is SERVER plus
 * "api/rest/" plus a path; those ending in "=" take a value appended by a request class. The
 * mutable fields hold the session token, the connectivity checker, choices made on screens and
 * category ids. Splash fills some of these ids from the server, while the accessory ids are fixed
 * in code.
 */
package com.privador.tcm.apphelper;

import com.privador.tcm.utils.ConnectionChecker;

public class AppConfig {

    // the shop's server: R.string.base_string, or the "base_string" system property where one is set
    public static final String SERVER = System.getProperty("base_string", MyApp.baseString);
    /**
     * These finals are computed once, when AppConfig is first used, so MyApp.baseString must hold
     * its value by then and later changes don't reach them. SERVER is joined with no separator and
     * needs a trailing slash.
     */
    public static final String API = SERVER + "api/rest/";

    public static final String STORE_ID = "0";

    public static final String SESSION_URL = API + "session";
    public static final String SETTINGS_URL = API + "settings?store_id=";
    public static final String CATEGORIES_URL = API + "categories";
    /**
     * SubCategoryRequest and FilterRequest append a category id, so 5 gives API plus
     * "categories?parent=5".
     */
    public static final String SUB_CATEGORIES_URL = API + "categories?parent=";
    public static final String BANNERS_URL = API + "banners";
    public static final String SHOW_OFFER_URL = API + "popup_offers";
    public static final String LATEST_URL = API + "latest";
    public static final String BESTSELLERS_URL = API + "bestsellers";
    public static final String FEATURED_URL = API + "featured";
    public static final String SPECIALS_URL = API + "specials";
    public static final String OFFERS_URL = API + "offers";
    public static final String MANUFACTURERS_URL = API + "manufacturers";
    public static final String BRANDS_URL = API + "brands";
    public static final String PRODUCTS_URL = API + "products";
    /**
     * Three request classes append a brand word here, for example "oppo" gives API plus
     * "products?manufacturer=oppo".
     */
    public static final String MANUFACTURER_PRODUCTS_URL = API + "products?manufacturer=";
    public static final String GAD_ACCESS1_URL = API + "products?group=gadgets1";
    public static final String GAD_ACCESS2_URL = API + "products?group=gadgets2";
    public static final String CATEGORY_PRODUCTS_URL = API + "products?category=";
    public static final String RELATED_URL = API + "related?product_id=";
    public static final String PRODUCT_DETAIL_URL = API + "product?product_id=";
    public static final String PRODUCT_FILTER_URL = API + "filter";
    public static final String SEARCH_URL = API + "search?search=";
    public static final String CART_URL = API + "cart";
    public static final String CART_TOTALS_URL = API + "cart_totals";
    public static final String WISHLIST_URL = API + "wishlist";
    public static final String WISHLIST_PRODUCT_URL = API + "wishlist?product_id=";
    public static final String LOGOUT_URL = API + "logout";
    public static final String DEVICE_REGISTRATION_URL = API + "device?device_id=";
    public static final String NOTIFICATIONS_URL = API + "notifications";
    public static final String ADDRESSES_URL = API + "addresses";
    public static final String ADD_ADDRESS_URL = API + "shipping_address";
    public static final String EDIT_ADDRESS_URL = API + "payment_address";
    public static final String DELETE_ADDRESS_URL = API + "shipping_address/existing";
    public static final String SELECT_ADDRESS_URL = API + "payment_address/existing";
    public static final String COUNTRIES_URL = API + "countries";
    public static final String ZONES_URL = API + "zones?country_id=";
    public static final String CITY_URL = API + "showrooms";
    public static final String CITY_BRAND_URL = API + "service_centres";
    public static final String SHOWROOM_CITIES_URL = API + "showroom_cities";
    public static final String SERVICE_CITIES_URL = API + "service_cities";
    public static final String SERVICE_BRANDS_URL = API + "service_brands";
    public static final String COLORS_URL = API + "colors";
    public static final String STORES_URL = API + "stores";
    public static final String BRANCHES_URL = API + "branches";
    public static final String SHIPPING_METHODS_URL = API + "shipping_methods";
    public static final String SHIPPING_METHOD_URL = API + "shipping_method";
    public static final String PAYMENT_METHOD_URL = API + "payment_methods";
    public static final String CONFIRM_ORDER_URL = API + "confirm";
    public static final String ORDERS_URL = API + "orders";
    public static final String ORDER_DETAIL_URL = API + "orders?order_id=";
    public static final String DELIVERY_CHECK_URL = API + "delivery_check?device_id=";
    public static final String PROFILE_UPDATE_URL = API + "account";
    public static final String PRODUCT_REGISTRATION_URL = API + "offer_registration";
    public static final String CONTACT_URL = API + "contact";
    public static final String INFORMATION_URL = API + "information";

    /**
     * Unlike the constants above, these are not final and can be reassigned at runtime. Each is
     * built once from API or, for paymentUrl, straight from SERVER.
     */
    public static String brandsUrl = API + "subcategories?category_id=";
    public static String deliveryMethodUrl = SHIPPING_METHODS_URL;
    public static String errorLogUrl = API + "errorlogs";
    public static String otpUrl = API + "otp";
    public static String loginUrl = API + "login";
    public static String searchUrl = API + "search_index";
    public static String paymentUrl = SERVER + "index.php?route=checkout/pay";

    /**
     * Null until Splash loads it from the CART_BADGE preferences or from a new session;
     * ServerCallTask sends it as a Bearer Authorization header on every call.
     */
    public static String accessToken;
    public static boolean isGuest;
    /**
     * Each activity shown here assigns a new checker bound to itself in onCreate, so it belongs to
     * the last of them created.
     */
    public static ConnectionChecker connectivity;

    public static int selectedCountryId;
    public static int selectedZoneId;
    public static String selectedStateName;
    public static String selectedZoneName;

    /**
     * Each stays 0 until Splash matches the category names mobiles, tablets, gadgets, pre-booking
     * and primary; Splash does not set specialOffersCategoryId.
     */
    public static int mobileCategoryId;
    public static int tabletCategoryId;
    public static int gadgetCategoryId;
    public static int prebookCategoryId;
    public static int primaryCategoryId;
    public static int specialOffersCategoryId;
    /**
     * These accessory ids are fixed in code rather than read from the server, and Splash leaves
     * them unchanged.
     */
    public static int batteryCategoryId = 128;
    public static int bluetoothCategoryId = 129;
    public static int chargersCategoryId = 126;
    public static int datacardCategoryId = 130;
    public static int earphoneCategoryId = 125;
    public static int headsetsCategoryId = 121;
    public static int pendriveCategoryId = 124;
    public static int powerbankCategoryId = 122;
    public static int smartwatchCategoryId = 127;
    public static int speakerCategoryId = 123;
}
