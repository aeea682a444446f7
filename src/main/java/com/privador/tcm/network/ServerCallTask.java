/*
 * Runs one API call per task instance. onPreExecute may show a progress dialog. doInBackground
 * finds the Result class in the static RESULTS table, sends the request over HttpURLConnection and
 * fills a new Result by reflection. onPostExecute closes the dialog and hands request, result and
 * outcome to the callback on the main thread. The table is filled once in the static block and
 * only read afterwards.
 */
package com.privador.tcm.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.privador.tcm.api.request.ColorRequest;
import com.privador.tcm.api.request.FilterRequest;
import com.privador.tcm.api.request.GadAccess1Request;
import com.privador.tcm.api.request.GadAccess2Request;
import com.privador.tcm.api.request.OppoProdsRequest;
import com.privador.tcm.api.request.RelatedProductsRequest;
import com.privador.tcm.api.request.SamsungProdsRequest;
import com.privador.tcm.api.request.ServiceBrandsRequest;
import com.privador.tcm.api.request.ServiceCityRequest;
import com.privador.tcm.api.request.ShowOfferRequest;
import com.privador.tcm.api.request.ShowroomCityRequest;
import com.privador.tcm.api.request.SubCategoryRequest;
import com.privador.tcm.api.request.VivoMobilesRequest;
import com.privador.tcm.api.response.VerifyResult;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.request.AddressCreateRequest;
import com.privador.tcm.request.AddressRequest;
import com.privador.tcm.request.AddressUpdateRequest;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.BannersRequest;
import com.privador.tcm.request.BestsellersRequest;
import com.privador.tcm.request.CartItemRequest;
import com.privador.tcm.request.CartRequest;
import com.privador.tcm.request.CategoriesRequest;
import com.privador.tcm.request.CityBrandRequest;
import com.privador.tcm.request.CityRequest;
import com.privador.tcm.request.ConfirmOrderRequest;
import com.privador.tcm.request.CountriesRequest;
import com.privador.tcm.request.DeleteAddressRequest;
import com.privador.tcm.request.KeyRequest;
import com.privador.tcm.request.LatestRequest;
import com.privador.tcm.request.LogoutRequest;
import com.privador.tcm.request.ManufacturersRequest;
import com.privador.tcm.request.OffersRequest;
import com.privador.tcm.request.OrderDetailRequest;
import com.privador.tcm.request.OrdersRequest;
import com.privador.tcm.request.PaymentMethodRequest;
import com.privador.tcm.request.PaymentRequest;
import com.privador.tcm.request.ProductDetailRequest;
import com.privador.tcm.request.ProductFilterRequest;
import com.privador.tcm.request.ProductRegistrationRequest;
import com.privador.tcm.request.CategoryProductsRequest;
import com.privador.tcm.request.ProfileUpdateRequest;
import com.privador.tcm.request.SearchRequest;
import com.privador.tcm.request.SelectAddressRequest;
import com.privador.tcm.request.SessionRequest;
import com.privador.tcm.request.ShippingCommentRequest;
import com.privador.tcm.request.SpecialsRequest;
import com.privador.tcm.request.AccountRequest;
import com.privador.tcm.request.WishlistRequest;
import com.privador.tcm.request.ZonesRequest;
import com.privador.tcm.response.AccountResponseResult;
import com.privador.tcm.response.Add2CartResult;
import com.privador.tcm.response.BannerResult;
import com.privador.tcm.response.BillingAddressResult;
import com.privador.tcm.response.BrandProdsDetailResult;
import com.privador.tcm.response.BrandProdsFilterResult;
import com.privador.tcm.response.BrandProdsResult;
import com.privador.tcm.response.BrandProdsResult2;
import com.privador.tcm.response.BrandProdsSearchResult;
import com.privador.tcm.response.BrandResult;
import com.privador.tcm.response.CartResult;
import com.privador.tcm.response.CategoryResult;
import com.privador.tcm.response.CategorySpecificResult;
import com.privador.tcm.response.CityResult;
import com.privador.tcm.response.ColorResult;
import com.privador.tcm.response.CountryResult;
import com.privador.tcm.response.DeliveryAddressResult;
import com.privador.tcm.response.GadAccess1Result;
import com.privador.tcm.response.GadAccess2Result;
import com.privador.tcm.response.OffersResult;
import com.privador.tcm.response.OrderDetailResult;
import com.privador.tcm.response.OrdersResult;
import com.privador.tcm.response.PaymethodResult;
import com.privador.tcm.response.PostOfferResult;
import com.privador.tcm.response.ProductDetailResult;
import com.privador.tcm.response.RelatedResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.SearchPageResult;
import com.privador.tcm.response.SearchResult;
import com.privador.tcm.response.ServiceBrandsResult;
import com.privador.tcm.response.ServiceCityResult;
import com.privador.tcm.response.ServiceResult;
import com.privador.tcm.response.SetAccountResult;
import com.privador.tcm.response.ShowOfferResult;
import com.privador.tcm.response.ShowroomResult;
import com.privador.tcm.response.SubCategoryResult;
import com.privador.tcm.response.TokenResult;
import com.privador.tcm.response.UpdateCartQtyResult;
import com.privador.tcm.response.UserConfirmOrderResult;
import com.privador.tcm.response.VerifySuccessCheckResult;
import com.privador.tcm.response.VerifySuccessLoginResult;
import com.privador.tcm.response.VerifySuccessOtpResult;
import com.privador.tcm.response.VerifySuccessResult;
import com.privador.tcm.response.VerifySuccessSignupResult;
import com.privador.tcm.response.WishResult;
import com.privador.tcm.response.ZoneResponseResult;
import com.privador.tcm.utils.DebugLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends an ApiRequest to the shop's server with the given method ("get", "post", "put", "delete") and hands
 * the reply, parsed into the Result class that the caller's onResult expects for that request, back on the
 * main thread.
 */
public class ServerCallTask extends AsyncTask<ApiRequest, Void, ResultBase> {

    /**
     * Keyed by the request's full class name, a space and the method as passed, for example
     * SessionRequest's name followed by " get". The method part is case-sensitive, so "GET" would
     * find nothing.
     */
    private static final Map<String, Class<? extends ResultBase>> RESULTS = new HashMap<>();

    static {
        map(SessionRequest.class, "get", TokenResult.class);
        map(CategoriesRequest.class, "get", CategoryResult.class);
        map(BannersRequest.class, "get", BannerResult.class);
        map(CartRequest.class, "get", CartResult.class);
        map(LatestRequest.class, "get", BrandProdsDetailResult.class);
        map(BestsellersRequest.class, "get", BrandProdsResult2.class);
        map(SpecialsRequest.class, "get", BrandProdsResult.class);
        map(SamsungProdsRequest.class, "get", BrandProdsFilterResult.class);
        map(OppoProdsRequest.class, "get", BrandProdsSearchResult.class);
        map(GadAccess1Request.class, "get", GadAccess1Result.class);
        map(GadAccess2Request.class, "get", GadAccess2Result.class);
        map(SubCategoryRequest.class, "get", SubCategoryResult.class);
        map(ShowOfferRequest.class, "get", ShowOfferResult.class);
        map(WishlistRequest.class, "get", WishResult.class);
        map(LogoutRequest.class, "post", VerifySuccessResult.class);
        map(CategoryProductsRequest.class, "get", CategorySpecificResult.class);
        map(ProductFilterRequest.class, "post", SearchPageResult.class);
        map(SearchRequest.class, "get", SearchResult.class);
        map(OffersRequest.class, "get", OffersResult.class);
        map(ManufacturersRequest.class, "get", BrandResult.class);
        map(KeyRequest.class, "delete", UpdateCartQtyResult.class);
        map(AddressRequest.class, "get", BillingAddressResult.class);
        map(AddressUpdateRequest.class, "post", VerifySuccessCheckResult.class);
        map(SelectAddressRequest.class, "post", VerifySuccessSignupResult.class);
        // AddressCreateRequest has a second entry for "post" further down; the method in the key
        // keeps them apart, so get yields DeliveryAddressResult and post yields VerifyResult.
        map(AddressCreateRequest.class, "get", DeliveryAddressResult.class);
        map(CountriesRequest.class, "get", CountryResult.class);
        map(ZonesRequest.class, "get", ZoneResponseResult.class);
        map(ShippingCommentRequest.class, "post", VerifySuccessLoginResult.class);
        map(PaymentMethodRequest.class, "post", VerifySuccessOtpResult.class);
        map(PaymentRequest.class, "get", PaymethodResult.class);
        map(ConfirmOrderRequest.class, "post", UserConfirmOrderResult.class);
        map(OrdersRequest.class, "get", OrdersResult.class);
        map(ProfileUpdateRequest.class, "put", SetAccountResult.class);
        map(ProductRegistrationRequest.class, "post", PostOfferResult.class);
        map(CityRequest.class, "post", ShowroomResult.class);
        map(CityBrandRequest.class, "post", ServiceResult.class);
        map(DeleteAddressRequest.class, "post", VerifyResult.class);
        map(AddressCreateRequest.class, "post", VerifyResult.class);
        map(AccountRequest.class, "get", AccountResponseResult.class);
        // Several requests share a Result class: VivoMobilesRequest parses like SpecialsRequest,
        // and FilterRequest like SubCategoryRequest.
        map(VivoMobilesRequest.class, "get", BrandProdsResult.class);
        map(RelatedProductsRequest.class, "get", RelatedResult.class);
        map(ProductDetailRequest.class, "get", ProductDetailResult.class);
        map(CartItemRequest.class, "post", Add2CartResult.class);
        map(OrderDetailRequest.class, "get", OrderDetailResult.class);
        map(ServiceCityRequest.class, "get", ServiceCityResult.class);
        map(ServiceBrandsRequest.class, "get", ServiceBrandsResult.class);
        map(ShowroomCityRequest.class, "get", CityResult.class);
        map(ColorRequest.class, "get", ColorResult.class);
        map(FilterRequest.class, "get", SubCategoryResult.class);
    }

    private final Context context;
    private final ResultCallback callback;
    private final boolean showProgress;
    /**
     * Lowercase method name, used as given in the table key and the "get" check, and only
     * uppercased for the HTTP request.
     */
    private final String method;
    /**
     * Set in doInBackground and read in onPostExecute, so the callback receives the request this
     * task sent and can tell replies apart by it.
     */
    private ApiRequest request;
    /**
     * Null unless showProgress was true.
     */
    private ProgressDialog progressDialog;

    /**
     * When showProgress is true, context must be able to host a dialog, such as an Activity.
     */
    public ServerCallTask(Context context, ResultCallback callback, boolean showProgress, String method) {
        this.context = context;
        this.callback = callback;
        this.showProgress = showProgress;
        this.method = method;
    }

    private static void map(Class<? extends ApiRequest> request, String method, Class<? extends ResultBase> result) {
        RESULTS.put(request.getName() + " " + method, result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before the background work; the indeterminate dialog stays until
        // onPostExecute.
        if (showProgress)
            progressDialog = ProgressDialog.show(context, null, "Please wait...", true);
    }

    @Override
    protected ResultBase doInBackground(ApiRequest... requests) {
        // Only the first request is used; any further ones passed to execute are ignored.
        request = requests[0];
        Class<? extends ResultBase> type = RESULTS.get(request.getClass().getName() + " " + method);
        // Pairs missing from the table fall back to a plain ResultBase, so a callback's instanceof
        // check for a specific Result class is false.
        if (type == null)
            type = ResultBase.class;

        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Uppercased with Locale.US so the HTTP method name doesn't depend on the device
            // language.
            connection.setRequestMethod(method.toUpperCase(Locale.US));
            connection.setRequestProperty("Content-Type", "application/json");
            // Each call carries the session token current at send time.
            connection.setRequestProperty("Authorization", "Bearer " + AppConfig.accessToken);
            JSONObject body = request.buildBody();
            // A body is written only when the request builds one and the method is not "get";
            // requests whose buildBody returns null send none. setDoOutput must come before
            // getOutputStream, which otherwise throws.
            if (body != null && !method.equals("get")) {
                connection.setDoOutput(true);
                OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                writer.write(body.toString());
                writer.close();
            }

            int code = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, since getInputStream
            // throws for them. If such a reply has no body, getErrorStream returns null, the
            // reader throws and the call ends as FAILED.
            InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            StringBuilder reply = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            // Lines are joined without line breaks, which doesn't change how JSON parses.
            for (String line; (line = reader.readLine()) != null; )
                reply.append(line);
            reader.close();
            DebugLog.log("ServerCallTask", method + " " + request.getUrl() + " " + code);

            // newInstance needs a public no-argument constructor on the Result class.
            ResultBase result = type.newInstance();
            // The raw body is kept as the message whatever the status.
            result.setMessage(reply.toString());
            // Only setters declared on the Result class itself are found, not inherited ones, and
            // in no fixed order, so no setter may depend on another having run. String setters are
            // skipped because the message was set above.
            for (Method setter : type.getDeclaredMethods()) {
                if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1
                        || setter.getParameterTypes()[0] == String.class)
                    continue;
                Class<?> param = setter.getParameterTypes()[0];
                // A boolean setter gets true only for a 2xx status: 201/100 is 2, but 404/100 is
                // 4. Any other parameter type gets the whole body parsed by Gson into that type. A
                // body that doesn't fit throws, turning even a 2xx reply into FAILED.
                setter.invoke(result, param == boolean.class ? code / 100 == 2 : new Gson().fromJson(reply.toString(), param));
            }
            return result;
        } catch (Exception e) {
            DebugLog.log("ServerCallTask", method + " " + request.getUrl() + " failed: " + e);
            // Any exception, from connecting to parsing, yields null, which onPostExecute reports
            // as FAILED; the reply text then appears only in the log.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ResultBase result) {
        // The dialog is null when no progress was asked for.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // SUCCESS means a reply was read and parsed, even one with an error status; only
        // result.isSuccess() tells those apart. A callback with several calls in flight, like
        // ProductDetail, can match replies through the request passed here.
        callback.onResult(request, result, result != null ? ResultCallback.Outcome.SUCCESS : ResultCallback.Outcome.FAILED);
    }
}
