/*
 * Runs network jobs for the SDK on an IntentService worker, choosing one branch from the intent's
 * "ServiceId" extra. The CHECKLICENSE branch queries the license endpoint, writes the backend
 * location, endpoint URLs, DocType and a VALIDLICENSE flag into SdkConfig.prefsHandler, then asks
 * InstallationManager to start its first-install and save services. The installation,
 * registration, location and postback branches read those stored values back: they stop on
 * INVALID, and wait while the flag is PENDING. The first-install branch stores the installation id
 * that the update branches append to their URLs, so it must succeed before they send anything. The
 * footfall, watchlist and genre branches skip the license gate and send GET requests to the stored
 * server location.
 */
package com.privador.eywasdk.services;

import eywa.core.SdkConfig;
import eywa.core.DeviceInfo;
import eywa.core.InstallationManager;
import eywa.core.Logger;
import eywa.core.LicenseStorage;

import android.app.IntentService;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, so the blocking
 * HTTP calls and sleeps below delay any later queued intents until the current one returns.
 */
public class EywaCloudService extends IntentService {

	public EywaCloudService() {
		// IntentService uses this name for its worker thread.
		super("EywaCloudService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Every branch reads SdkConfig state, and the license branch passes SdkConfig.appContext
		// to LicenseStorage, so nothing runs until the SDK has set a context.
		if (SdkConfig.appContext == null)
		{
			return;
		}
		Bundle bun = intent.getExtras();
		
		if (bun == null) {
			Logger.debug("EywaCloudService - Service Params empty");
			return;
		}

		Logger.debug("EywaCloudService - Starting...");

		// The id is matched case-insensitively against each branch in turn; an id that matches no
		// branch does nothing.
		String serviceId = bun.getString("ServiceId");

		if (serviceId.equalsIgnoreCase("CHECKLICENSE")) {
			try {
				
				String licenseKey = bun.getString("LicenseKey");
				// The key is placed between fixed markers; with serverUrl S and key K the request
				// is S + "licensecheck?LicenceKey=Licence:K:*:*".
				String requestUrl = SdkConfig.serverUrl + "licensecheck?LicenceKey=Licence:" + licenseKey + ":*:*";
				URL licenseUrl = null;
				try {
					
					// A MalformedURLException is swallowed here, leaving licenseUrl null so the
					// else branch further down records INVALID; any other exception records
					// INVALID right away.
					licenseUrl = new URL(requestUrl);
				} catch (MalformedURLException e) {
				}
				catch(Exception e)
				{
					Logger.error("Invalid License ");
					
				SdkConfig.prefsHandler.putString("VALIDLICENSE", "INVALID");

					return;
				}
				

				if (licenseUrl != null) {
					URLConnection conn = licenseUrl.openConnection();
					// Sends an explicit empty Accept-Encoding header in place of any default the
					// connection would add.
					conn.setRequestProperty("Accept-Encoding", "");

					HttpURLConnection httpConn = (HttpURLConnection) conn;

					// getResponseCode sends the GET and blocks this worker until the status line
					// arrives.
					int resCode = httpConn.getResponseCode();
					Logger.debug("got stream " + resCode);

					// Only 200, 204 and 500 go on to parsing. A 500 reaches getInputStream, which
					// throws for error statuses, so it still ends in the outer catch and INVALID.
					if (resCode != 204 && resCode != 200 && resCode != 500)
					{
						Logger.error("Invalid License ");
						
					SdkConfig.prefsHandler.putString("VALIDLICENSE","INVALID");

						return;
					}

					// Assigned inside the try below; every catch returns, so it is always set
					// before the later reads.
					JSONObject json;
					// Get the input stream, and read bytes from it.
					if (conn != null) {
						BufferedReader bin = new BufferedReader(new InputStreamReader(conn.getInputStream()));

						// Only the first line of the body is read, so the whole JSON answer must
						// arrive on one line, e.g. {"K":{"errorcode":"0","ServerLocation":"S"}}.
						String str = bin.readLine();

						Logger.debug("Return string " + str);

						bin.close();

						// The response holds a single entry keyed by the license key
						try {
							json = new JSONObject(str);
							// An empty top-level object makes next() throw NoSuchElementException,
							// which neither inner catch handles; the outer catch then records
							// INVALID.
							String licensekey = (String) json.keys().next();

							Logger.debug("License key " + licensekey);

							json = json.getJSONObject(licensekey);

						} catch (JSONException e) {
							Logger.error("Invalid License " + e.getMessage());
						
						SdkConfig.prefsHandler.putString("VALIDLICENSE", "INVALID");
							return;
						} catch (NullPointerException e) {
							Logger.error("Invalid License " + e.getMessage());
							
						SdkConfig.prefsHandler.putString("VALIDLICENSE", "INVALID");
		
							return;
						}

						try {
							// A missing errorcode is an invalid license. Android's getString
							// coerces a number, so a numeric 0 also compares equal to "0".
							String err = json.getString("errorcode");

							if (!err.equalsIgnoreCase("0")) {
								Logger.error("Invalid License " + err);
								SdkConfig.prefsHandler.putString("VALIDLICENSE", "INVALID");

								return;
							}
							
						} catch (JSONException e) {
							Logger.error("Invalid License " + e.getMessage());
							SdkConfig.prefsHandler.putString("VALIDLICENSE", "INVALID");

							return;
						}
						try {
							// ServerLocation is required. It goes to three places: LicenseStorage
							// with the cached key, the SERVERLOCATION pref read by the footfall,
							// watchlist and genre branches, and SdkConfig.serverLocation, which
							// the endpoint defaults below build on, so it must be set before them.
							String serverLocation = json.getString("ServerLocation");

							LicenseStorage.saveLicense(SdkConfig.licenseKeyCache, serverLocation, SdkConfig.appContext);

							SdkConfig.prefsHandler.putString("SERVERLOCATION", serverLocation);

							SdkConfig.serverLocation = serverLocation;
							
						} catch (JSONException e1) {
							
							Logger.error("Invalid Content from license API");

							SdkConfig.prefsHandler.putString("VALIDLICENSE", "INVALID");

							return;
						}
						try {
							// Optional; a missing DBVersion is stored as "0".
							String dbversion = json.getString("DBVersion");
							SdkConfig.prefsHandler.putString("DBVersion", dbversion);
						} catch (JSONException e1) {
							SdkConfig.prefsHandler.putString("DBVersion", "0");
						}
						try {
							// Both ids share one try: if GoogleId is missing, GameThrive is never
							// read; if only GameThrive is missing, GoogleId is saved and
							// GameThrive keeps its old value.
							String googleid = json.getString("GoogleId");
							SdkConfig.prefsHandler.putString("GoogleId", googleid);

							String gamethrive = json.getString("GameThrive");
							SdkConfig.prefsHandler.putString("GameThrive", gamethrive);
						} catch (JSONException e1) {
							Logger.debug("Couldnt initialize notification engine");
						}

						try {
							String apistatus = json.getString("ResponseStatus");

							// "enable" in any letter case sets both flags true; any other value,
							// or a missing field, sets both false.
							if (apistatus.equalsIgnoreCase("enable")) {
								SdkConfig.prefsHandler.putBoolean("WM_n_status", true);
								SdkConfig.prefsHandler.putBoolean("WM_reponse_status", true);

							} else {
								SdkConfig.prefsHandler.putBoolean("WM_n_status", false);
								SdkConfig.prefsHandler.putBoolean("WM_reponse_status", false);

							}

						} catch (JSONException e) {
							SdkConfig.prefsHandler.putBoolean("WM_n_status", false);
							SdkConfig.prefsHandler.putBoolean("WM_reponse_status", false);

						}

						try {
							// A missing or empty InstallAPI falls back to the server location plus
							// "installation", e.g. "S/" becomes "S/installation".
							String installapi = json.getString("InstallAPI");

							if (installapi != null && installapi.length() > 0) {
								SdkConfig.prefsHandler.putString("InstallAPI", installapi);
							} else {
								SdkConfig.prefsHandler.putString("InstallAPI", SdkConfig.serverLocation + "installation");

							}

						} catch (JSONException e) {
							SdkConfig.prefsHandler.putString("InstallAPI", SdkConfig.serverLocation + "installation");

						}

						try {
							// The default ends in "&type=" because the update branches append
							// DocType, then "&id=" and the installation id, giving e.g.
							// "...&type=D&id=I".
							String updateInstallationAPI = json.getString("UpdateInstallAPI");

							if (updateInstallationAPI != null && updateInstallationAPI.length() > 0) {
								SdkConfig.prefsHandler.putString("UpdateInstallation", updateInstallationAPI);
							} else {
								SdkConfig.prefsHandler.putString("UpdateInstallation", SdkConfig.serverLocation + "elasticsearch?index=installation&m=update&type=");

							}

						} catch (JSONException e) {
							SdkConfig.prefsHandler.putString("UpdateInstallation", SdkConfig.serverLocation + "elasticsearch?index=installation&m=update&type=");
						}

						try {
							// Defaults to "0"; later responses replace it when they report a
							// different version.
							String apiVersion = json.getString("APIVersion");

							if (apiVersion != null && apiVersion.length() > 0) {
								SdkConfig.prefsHandler.putString("APIVersion", apiVersion);
							} else {
								SdkConfig.prefsHandler.putString("APIVersion", "0");

							}
						} catch (JSONException e) {
							SdkConfig.prefsHandler.putString("APIVersion", "0");
						}

						try {
							String doctype = json.getString("DocType");
							SdkConfig.prefsHandler.putString("DocType", doctype);
						} catch (JSONException e) {
							// Without a DocType in the answer, the stored license key is used as
							// the DocType.
							SdkConfig.prefsHandler.putString("DocType", LicenseStorage.readLicenseKey(SdkConfig.appContext));

						}

						// VALID is written only after every endpoint and setting above is stored,
						// so a branch that waits for VALID finds them in place once the flag
						// changes.
						SdkConfig.prefsHandler.putString("VALIDLICENSE", "VALID");
						InstallationManager.getInstance().startFirstInstallService();
						InstallationManager.getInstance().startSaveService();

					}
				}
				else
				{
					// Reached only when the URL could not be built.
					Logger.error("Invalid License ");
					SdkConfig.prefsHandler.putString("VALIDLICENSE", "INVALID");

					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("Invalid License ");
				
				SdkConfig.prefsHandler.putString("VALIDLICENSE", "INVALID");
				return;
			}
		} else if (serviceId.equalsIgnoreCase("SAVEINSTALLATION")) {

			// A failed license check stops this job at once.
			if (SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("INVALID")) {
				return;
			}

			int numTries = 0;

			// Wait for a pending license check to finish
			while (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("VALID")) {
				// Any flag other than VALID or PENDING, including one never set to either, ends
				// the job.
				if (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("PENDING")) {
					return;
				}
				++numTries;
				// The wait grows by one second per pass: 1 s, 2 s, up to 11 s, which is 66 s in
				// all. After the eleventh pass the loop breaks and the job goes on even if the
				// flag is still PENDING.
				long timeToSleep = numTries * 1000;
				try {
					// An interrupted sleep abandons the job.
					Thread.sleep(timeToSleep);
				} catch (Exception e) {
					return;
				}
				if (numTries > 10) {
					break;
				}
			}

			// This endpoint comes from the license answer, or its default built there.
			String updateInstallationAPI = SdkConfig.prefsHandler.getString("UpdateInstallation");

			if (updateInstallationAPI == null || updateInstallationAPI.length() == 0) {
				Logger.debug("Update installation api missing");
				return;
			}

			Logger.debug("Created registration url");

			// The URL is assembled before the id is checked; with a null id the concatenation
			// holds "null", but the check below returns before it is used.
			String finalurl = updateInstallationAPI + SdkConfig.prefsHandler.getString("DocType");

			finalurl += "&id=";

			String installationId = InstallationManager.getInstance().getInstallationId();

			finalurl += installationId;

			if (installationId == null || installationId.length() == 0) {
				return;
			}

			URL url;

			try {
				url = new URL(finalurl);
			} catch (MalformedURLException e) {
				Logger.debug("Unable to create installation url");
				return;
			}

			try {
				// The installation document is built once; each retry only rewrites its DocType
				// key and posts the same content again.
				JSONObject jsonObject = DeviceInfo.getInstance().getInstallationInfo();
				HttpURLConnection connection;
				// Retries every 10 s until the status is 200, 204, 500 or any 4xx; this loop has
				// no attempt limit.
				while (true) {
					connection = (HttpURLConnection) url.openConnection();

					if (connection == null) {
						Logger.debug("couldnt create url connection");
						break;
					}

					try {
						jsonObject.put("DocType", SdkConfig.prefsHandler.getString("DocType"));
					} catch (JSONException e) {
						Logger.debug("Couldnt send installation doc");
					}

					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/json");
					// Content-Length is taken from the same serialized string that is written
					// below.
					connection.setRequestProperty("Content-Length", String.valueOf(jsonObject.toString().length()));
					connection.setDoOutput(true);
					connection.setDoInput(true);
					Logger.debug("SAVE Registration info");

					OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
					wr.write(jsonObject.toString());
					// The body must be flushed before getResponseCode, which completes the request
					// and waits for the status line.
					wr.flush();
					int resCode = connection.getResponseCode();
					Logger.info("got stream " + resCode);

					wr.close();

					if (resCode == 204 || resCode == 200 || resCode == 500 || (resCode >= 400 && resCode < 500)) {
						break;
					} else {
						Thread.sleep(10000);
					}
				}
				// Error statuses make getInputStream throw, so the stored values are only updated
				// from a readable JSON body; the outer catch just prints the failure.
				if (connection != null) {
					BufferedReader bin = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					String str = bin.readLine();
					JSONObject obj = new JSONObject(str);

					try {
						String apiVersion = obj.getString("APIVersion");

						// The version is written only when it differs from the stored one.
						if (!apiVersion.equals(SdkConfig.prefsHandler.getString("APIVersion"))) {
							SdkConfig.prefsHandler.putString("APIVersion", apiVersion);
						}
					} catch (Exception e) {
						Logger.debug("No API Version available");
					}

					try {
						String ipaddress = obj.getString("IPAddress");

						// The address the backend reports is kept as ClientIP for the registration
						// body and the postback ip parameter.
						SdkConfig.prefsHandler.putString("ClientIP", ipaddress);

					} catch (Exception e) {
						Logger.debug("No change in IP");

					}
					bin.close();
				}
				Logger.debug("Done writing to nimbus backend - registration");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (serviceId.equalsIgnoreCase(SdkConfig.firstInstallServiceId)) {
			// Same license gate and 66-second PENDING wait as the installation update branch.
			if (SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("INVALID")) {
				return;
			}

			int numTries = 0;

			// Wait for a pending license check to finish
			while (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("VALID")) {
				if (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("PENDING")) {
					return;
				}
				++numTries;
				long timeToSleep = numTries * 1000;
				try {
					Thread.sleep(timeToSleep);
				} catch (Exception e) {
					return;
				}
				if (numTries > 10) {
					break;
				}
			}

			// Basic device info is posted, not the full installation info that the update branch
			// sends.
			JSONObject jsonObject = DeviceInfo.getInstance().getBasicInfo();
			String installurl = SdkConfig.prefsHandler.getString("InstallAPI");

			if (installurl == null || installurl.length() == 0) {
				Logger.debug("no API to create installation");
				return;
			}

			URL url = null;

			try {
				// A malformed InstallAPI only logs here; the null check below ends the job.
				url = new URL(installurl);
			} catch (MalformedURLException e) {
				Logger.debug("Unable to create installation url");

			}

			Logger.debug("Created installation url");

			if (url == null) {
				return;
			}
			try {
				HttpURLConnection connection;
				// Retries every 10 s until a 200, 204, 500 or any 4xx status; there is no attempt
				// limit.
				while (true) {
					connection = (HttpURLConnection) url.openConnection();

					if (connection == null) {
						Logger.error("couldnt create url connection");
						break;
					}

					try {
						jsonObject.put("DocType", SdkConfig.prefsHandler.getString("DocType"));
					} catch (JSONException e) {
						Logger.debug("Couldnt send installation doc");
					}

					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("Content-Length", String.valueOf(jsonObject.toString().length()));
					connection.setDoOutput(true);
					connection.setDoInput(true);
					Logger.debug("SAVED BASIC INSTALLATION");

					OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
					wr.write(jsonObject.toString());
					wr.flush();
					int resCode = connection.getResponseCode();
					Logger.info("got stream " + resCode);

					wr.close();

					if (resCode == 204 || resCode == 200) {
						break;
					}

					if (resCode == 500 || (resCode >= 400 && resCode < 500)) {
						break;
					} else {
						Thread.sleep(10000);
					}
				}
				if (connection != null) {
					BufferedReader bin = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					String str = bin.readLine();
					// Both "id" and "IPAddress" are required. ClientIP is written first, and a
					// missing field of either kind returns before setInstallationId, leaving the
					// update branches without an id.
					try {
						Logger.info("return obj is " + str);
						JSONObject obj = new JSONObject(str);
						String id = obj.getString("id");
						Logger.error("now guid is " + id);

						String ipaddress = obj.getString("IPAddress");
						SdkConfig.prefsHandler.putString("ClientIP", ipaddress);

						// This id is what the update, registration and location branches append
						// after "&id=", and the watchlist branch prefers it to the Android id.
						InstallationManager.getInstance().setInstallationId(id);
					} catch (Exception ex) {
						bin.close();
						return;
					}

					bin.close();
				}

				Logger.error("Done writing to nimbus backend - installation");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (serviceId.equalsIgnoreCase("SAVEREGISTRATION")) {

			// Same license gate and 66-second PENDING wait as the other update branches.
			if (SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("INVALID")) {
				return;
			}

			int numTries = 0;

			// Wait for a pending license check to finish
			while (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("VALID")) {
				if (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("PENDING")) {
					return;
				}
				++numTries;
				long timeToSleep = numTries * 1000;
				try {
					Thread.sleep(timeToSleep);
				} catch (Exception e) {
					return;
				}
				if (numTries > 10) {
					break;
				}
			}

			String updateInstallationAPI = SdkConfig.prefsHandler.getString("UpdateInstallation");

			if (updateInstallationAPI == null || updateInstallationAPI.length() ==0) {
				Logger.debug("Update installation api missing");
				return;
			}

			Logger.debug("Created registration url");

			// The target is the installation update endpoint, as in the other update branches, so
			// the registration id is sent as an update to the same installation document.
			String finalurl = updateInstallationAPI + SdkConfig.prefsHandler.getString("DocType");

			finalurl += "&id=";

			String installationId = InstallationManager.getInstance().getInstallationId();

			finalurl += installationId;

			if (installationId == null || installationId.length() == 0) {
				return;
			}

			URL url = null;

			try {
				url = new URL(finalurl);
			} catch (MalformedURLException e) {
				Logger.info("Unable to create installation url");

			}

			if (url == null) {
				return;
			}
			try {
				HttpURLConnection connection;
				JSONObject jsonObject;
				while (true) {
					connection = (HttpURLConnection) url.openConnection();

					if (connection == null) {
						Logger.debug("couldnt create url connection");
						break;
					}

					// The extras are read again on every retry, so each attempt posts a freshly
					// built body.
					String regnId = bun.getString("RegistrationId");


					jsonObject = new JSONObject();

					try {
						// org.json's put removes the key when the value is null, so a missing
						// RegistrationId extra yields a body without REGNID.
						jsonObject.put("REGNID", regnId);

						try {
							jsonObject.put("DocType",SdkConfig.prefsHandler.getString("DocType"));
						} catch (JSONException e) {
							Logger.debug("Couldnt send installation doc");
						}
						// The client IP reported earlier by the backend is included only when one
						// has been stored.
						if (SdkConfig.prefsHandler.getString("ClientIP") != null && SdkConfig.prefsHandler.getString("ClientIP").length() > 0) {
							jsonObject.put("IPAddress",SdkConfig.prefsHandler.getString("ClientIP"));
						}
					} catch (Exception e) {
						// Any failure while building the body drops it, and the job returns
						// without sending.
						jsonObject = null;
					}

					if (jsonObject == null) {
						Logger.info("Couldnt save regn info");
						return;
					}

					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("Content-Length", String.valueOf(jsonObject.toString().length()));
					connection.setDoOutput(true);
					connection.setDoInput(true);

					OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
					wr.write(jsonObject.toString());
					wr.flush();
					int resCode = connection.getResponseCode();
					Logger.info("got stream " + resCode);

					wr.close();

					// Same stop rule as the installation update: 200, 204, 500 or any 4xx;
					// anything else retries every 10 s with no limit.
					if (resCode == 204 || resCode == 200 || resCode == 500 || (resCode >= 400 && resCode < 500)) {
						break;
					} else {
						Thread.sleep(10000);
					}
				}
				if (connection != null) {
					// As in the other branches, an error status makes getInputStream throw, and
					// the outer catch only prints it.
					BufferedReader bin = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					String str = bin.readLine();
					JSONObject obj = new JSONObject(str);

					try {
						String apiVersion = obj.getString("APIVersion");

						if (!apiVersion.equals(SdkConfig.prefsHandler.getString("APIVersion"))) {
							SdkConfig.prefsHandler.putString("APIVersion", apiVersion);
						}
					} catch (Exception e) {
						Logger.info("No API Version available");
					}

					try {
						String ipaddress = obj.getString("IPAddress");

						SdkConfig.prefsHandler.putString("ClientIP", ipaddress);

					} catch (Exception e) {
						Logger.info("No change in IP");

					}
					bin.close();
				}
				Logger.error("Done writing to nimbus backend - registration");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (serviceId.equalsIgnoreCase("SAVELOCATION")) {

			// Same license gate and 66-second PENDING wait as the other update branches.
			if (SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("INVALID")) {
				return;
			}

			int numTries = 0;

			// Wait for a pending license check to finish
			while (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("VALID")) {
				if (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("PENDING")) {
					return;
				}
				++numTries;
				long timeToSleep = numTries * 1000;
				try {
					Thread.sleep(timeToSleep);
				} catch (Exception e) {
					return;
				}
				if (numTries > 10) {
					break;
				}
			}

			String updateInstallationAPI = SdkConfig.prefsHandler.getString("UpdateInstallation");
			if (updateInstallationAPI == null || updateInstallationAPI.length() ==0) {
				Logger.info("Update installation api missing");
				return;
			}

			Logger.debug("Created registration url");

			String finalurl = updateInstallationAPI + SdkConfig.prefsHandler.getString("DocType");

			finalurl += "&id=";

			String installationId = InstallationManager.getInstance().getInstallationId();
			
			finalurl += installationId;
			
			if (installationId == null || installationId.length() == 0) {
				return;
			}

			URL url = null;

			try {
				Logger.error("Final url is " + finalurl);
				url = new URL(finalurl);
			} catch (MalformedURLException e) {
				Logger.info("Unable to create installation url");

			}

			if (url == null) {
				return;
			}
			try {
				HttpURLConnection connection;
				JSONObject jsonObject;
				while (true) {
					connection = (HttpURLConnection) url.openConnection();

					if (connection == null) {
						Logger.info("couldnt create url connection");
						break;
					}

					String location = bun.getString("Location");
					String accesstime = bun.getString("AccessTime");

					jsonObject = new JSONObject();

					try {
						jsonObject.put("Location", location);
						// AccessTime is optional; Location is put as given, and a null Location
						// leaves the key out.
						if (accesstime != null) {
							jsonObject.put("AccessTime", accesstime);
						}
					} catch (Exception e) {
						jsonObject = null;
					}

					if (jsonObject == null) {
						Logger.info("Couldnt save location info");
						return;
					}

					connection.setRequestMethod("POST");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("Content-Length", String.valueOf(jsonObject.toString().length()));
					connection.setDoOutput(true);
					connection.setDoInput(true);

					OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
					wr.write(jsonObject.toString());
					wr.flush();
					int resCode = connection.getResponseCode();
					Logger.error("Respcode for Save location " + resCode);

					wr.close();

					// Unlike the other update branches, 4xx statuses are not in the stop list, so
					// they keep retrying every 10 s with no limit.
					if (resCode == 204 || resCode == 200 || resCode == 500) {
						break;
					} else {
						Thread.sleep(10000);
					}
				}
				if (connection != null) {
					BufferedReader bin = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					String str = bin.readLine();
					Logger.error("Return string " + str);

					JSONObject obj = new JSONObject(str);

					try {
						String apiVersion = obj.getString("APIVersion");

						// A changed API version first re-saves the stored license through
						// licenseValidator, then records the new version. If the re-save throws,
						// the version stays old and the next response triggers it again.
						if (!apiVersion.equals(SdkConfig.prefsHandler.getString("APIVersion"))) {
							SdkConfig.licenseValidator.saveLicense(LicenseStorage.readLicenseKey(SdkConfig.appContext));
							SdkConfig.prefsHandler.putString("APIVersion", apiVersion);
						}
					} catch (Exception e) {
						Logger.info("No API Version available");
					}
					try {
						String ipaddress = obj.getString("IPAddress");
						
						SdkConfig.prefsHandler.putString("ClientIP", ipaddress);

					} catch (Exception e) {
						Logger.info("No change in IP");

					}
					
					bin.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (serviceId.equalsIgnoreCase("SAVEFOOTFALL")) {
			// Runs without the license gate; the phone number from the extras and device
			// identifiers are appended to the query as they are.
			String query = "Phonenumber=";
			query += bun.getString("Phonenumber");
			query += "&MACAddress=" + DeviceInfo.getInstance().getMacAddress();
			query += "&IPAddress=" + DeviceInfo.getInstance().getIpAddress();
			// The timestamp is the device clock in milliseconds.
			query += "&TimeStamp=" + Calendar.getInstance().getTimeInMillis();
			query += "&AdId=" + DeviceInfo.getInstance().getAdvertisementId();

			URL url = null;

			try {
				String furl = SdkConfig.prefsHandler.getString("SERVERLOCATION") ;

				// With an empty SERVERLOCATION, furl stays empty, new URL("") throws
				// MalformedURLException, url stays null, and the job returns below.
				if (furl.length()>0)
				{
					furl += "savefootfall?" + query;
				}
				else
				{
					Logger.error("final url is empty");
					
				}

				Logger.error("Finalurl = " + furl);

				url = new URL(furl);
			} catch (MalformedURLException e) {

			}

			if (url == null) {
				return;
			}

			try {
				// A single GET with no retry; only the status is read, never the body.
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Accept-Encoding", "");

				int resCode = conn.getResponseCode();
				Logger.error("got stream " + resCode);

				Logger.error("Done writing to nimbus backend");

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (serviceId.equalsIgnoreCase("SAVEUSER")) {
			Logger.debug("adding to watchlist in service");
			String query = "";
			JSONObject watchlistobj;
			try {
				// A missing Watchlist extra leaves the query empty, and the job returns below.
				if (bun.getString("Watchlist") != null) {
					watchlistobj = new JSONObject(bun.getString("Watchlist"));
					String installationId = InstallationManager.getInstance().getInstallationId();

					// The stored installation id is preferred; before one exists the Android id is
					// sent as UserId instead.
					if (installationId != null && installationId.length() > 0) {
						query = "InstallationId=" + installationId;
					} else {
						query = "UserId=" + DeviceInfo.getInstance().getAndroidId();
					}
					// All six fields are required; any missing one throws JSONException, the query
					// is reset to empty, and nothing is sent.
					query += "&InteractiveSessionId=" + watchlistobj.getString("ObjectId");
					query += "&AppState=" + watchlistobj.getString("AppState");
					query += "&Latitude=" + watchlistobj.getString("Latitude");
					query += "&Longitude=" + watchlistobj.getString("Longitude");
					query += "&TimeStamp=" + watchlistobj.getString("TimeStamp");
					query += "&WatermarkId=" + watchlistobj.getString("WatermarkId");
					Logger.debugTagged("adding to parse watchlistobj", "watchlistobj " + watchlistobj);

				}
			} catch (JSONException e) {
				query = "";
				e.printStackTrace();
			}

			if (query.length() <= 0) {
				return;
			}
			URL url = null;

			try {
				String furl =SdkConfig.prefsHandler.getString("SERVERLOCATION");
				// An empty SERVERLOCATION leads to a MalformedURLException and the return below,
				// as in the footfall branch.
				if (furl.length()>0)
				{
					furl += "watchlist?" + query;
				}
				else
				{
					Logger.error("final url is empty");
					
				}

				Logger.error("Finalurl = " + furl);

				url = new URL(furl);
			} catch (MalformedURLException e) {

			}

			if (url == null) {
				return;
			}

			try {
				HttpURLConnection conn;
				while (true) {
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Accept-Encoding", "");

					int resCode = conn.getResponseCode();
					Logger.error("got stream " + resCode);

					// Here 500 is not a stop status: 200, 204 and 4xx end the loop, and everything
					// else, 500 included, retries every 10 s with no limit.
					if (resCode == 204 || resCode == 200 || (resCode >= 400 && resCode < 500)) {
						break;
					} else {
						Thread.sleep(10000);
					}
				}
				Logger.error("Done writing to nimbus backend");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (serviceId.equalsIgnoreCase("SAVESERVICES")) {

			// Same license gate and 66-second PENDING wait as the other gated branches.
			if (SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("INVALID")) {
				return;
			}

			int numTries = 0;

			// Wait for a pending license check to finish
			while (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("VALID")) {
				if (!SdkConfig.prefsHandler.getString("VALIDLICENSE").equalsIgnoreCase("PENDING")) {
					return;
				}
				++numTries;
				long timeToSleep = numTries * 1000;
				try {
					Thread.sleep(timeToSleep);
				} catch (Exception e) {
					return;
				}
				if (numTries > 10) {
					break;
				}
			}

			String attribution = bun.getString("ServiceParams");

			// The postback goes to a fixed external host rather than the backend from the license
			// answer; the idfa parameter is always sent empty.
			String finalurl = "https://apis.vendor.example/app-install/postback?" + "idfa=";

			finalurl += "&advertiserId=" + DeviceInfo.getInstance().getAdvertisementId();
			
			// The device id is preferred; an empty or null one falls back to the serial number.
			if (DeviceInfo.getInstance().getDeviceId() != null && DeviceInfo.getInstance().getDeviceId().length() > 0) {
				finalurl += "&android-id=" + DeviceInfo.getInstance().getDeviceId();
			} else {
				finalurl += "&android-id=" + DeviceInfo.getInstance().getSerialNumber();
			}
			
			finalurl += "&app-id=" + SdkConfig.defaultAppName;
			finalurl += "&wifi=" + DeviceInfo.getInstance().isWifiEnabled2();
			// Seconds since the epoch, e.g. 1234567 ms becomes 1234.
			finalurl += "&install-unix-ts=" + (System.currentTimeMillis() / 1000);
			finalurl += "&macaddress=" + DeviceInfo.getInstance().getMacAddress();
			finalurl += "&device-brand=" + DeviceInfo.getInstance().getManufacturer();
			finalurl += "&carrier=" + DeviceInfo.getInstance().getOperator();
			String clientIP = SdkConfig.prefsHandler.getString("ClientIP");

			// The address the backend reported is preferred to the device's own address.
			if (clientIP != null && clientIP.length() > 0) {
				finalurl += "&ip=" + clientIP;
			} else {
				finalurl += "&ip=" + DeviceInfo.getInstance().getIpAddress();
			}
			
			finalurl += "&device-model=" + DeviceInfo.getInstance().getModel();
			
			finalurl += "&os-version=" + DeviceInfo.getInstance().getOsVersion();
			
			// The system locale's language code, e.g. "en".
			finalurl += "&language=" + Resources.getSystem().getConfiguration().locale.getLanguage();
			
			finalurl += "&sdk-version=" + SdkConfig.sdkVersion;
			
			finalurl += "&app-name=" + DeviceInfo.getInstance().getAppName();
			
			try {
				// ServiceParams is parsed as JSON; each of the five attribution fields is appended
				// with an empty value when absent.
				JSONObject attrObj = new JSONObject(attribution);

				try {
					String clickId = attrObj.getString("clickid");
					finalurl += "&clickid=" + clickId;
				} catch (JSONException e) {
					
					finalurl += "&clickid=";
				}
				try {
					String clickTs = attrObj.getString("click-ts");
					finalurl += "&click-ts=" + clickTs;
				} catch (JSONException e) {
					finalurl += "&click-ts=";
				}

				try {
					String campaign = attrObj.getString("campaign");
					finalurl += "&campaign=" + campaign;
				} catch (JSONException e) {
					finalurl += "&campaign=";
				}
				try {
					String eventName = attrObj.getString("event-name");
					finalurl += "&event-name=" + eventName;
				} catch (JSONException e) {
					finalurl += "&event-name=";
				}
				try {
					String eventValue = attrObj.getString("event-value");
					finalurl += "&event-value=" + eventValue;
				} catch (JSONException e) {
					finalurl += "&event-value=";
					
				}


			}
			catch(Exception e)
			{
				// Reached when ServiceParams is missing or not JSON: all five parameters are sent
				// empty, in a different order from the parse path.
				finalurl += "&clickid=";
				finalurl += "&event-value=";
				finalurl += "&event-name=";
				finalurl += "&campaign=";
				finalurl += "&click-ts=";
			}
			
			Logger.error("Final pb url is " + finalurl);
			
			URL url = null;

			try {
				url = new URL(finalurl);
			} catch (MalformedURLException e) {
				Logger.error("Unable to create service params url");

			}

			Logger.error("Created service params url");


			if (url == null) {
				return;
			}
			try {
				// Each failed attempt sleeps 2000 × numtries ms, then adds 2: sleeps of 2, 6, 10,
				// 14 and 18 s. After the fifth, numtries is 11 and the loop stops, so at most six
				// requests are made.
				int numtries = 1;
				HttpURLConnection connection;
				while (true) {
					connection = (HttpURLConnection) url.openConnection();

					if (connection == null) {
						Logger.error("couldnt create url connection");
						break;
					}
					
						Logger.error("Started conn");
						
						int resCode = connection.getResponseCode();
					Logger.error("got stream " + resCode);

					// 200, 204 and 500 end the loop; any other status, 4xx included, counts as a
					// retry.
					if (resCode == 204 || resCode == 200) {
						break;
					}

					if (resCode == 500) {

						break;
					} else {
						Thread.sleep(2000 * numtries);
						numtries += 2;

					}

					if (numtries > 10) {

						break;
					}

				}
				// After the loop the connection holds the last attempt; an error status makes
				// getInputStream throw, which lands in the outer catch.
				if (connection != null) {
					BufferedReader bin = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					// The first body line is taken as the second URL; a null or empty line ends
					// the job here.
					String pburl = bin.readLine();
					Logger.error("now pburl is " + pburl);
					bin.close();
					if (pburl == null || pburl.length() == 0) {
						return;
					}
					url = null;
					try {
						url = new URL(pburl);

						// The second loop counts from 0, sleeps 10 s after each failure and stops
						// after the eleventh failed request; only the status is read.
						numtries = 0;

						// The server answers with a postback url that is called in turn
						while (true) {
							connection = (HttpURLConnection) url.openConnection();

							if (connection == null) {
								break;
							}

							int resCode = connection.getResponseCode();
							Logger.error("got stream " + resCode);

							if (resCode == 204 || resCode == 200) {
								break;
							}

							if (resCode == 500) {

								break;
							} else {
								Thread.sleep(10000);
							}

							numtries++;

							if (numtries > 10) {

								break;
							}
						}
					} catch (Exception e) {
						// A malformed postback URL or any I/O failure ends the job with just this
						// log.
						Logger.error("Couldnt save postback props..");
						return;
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (serviceId.equalsIgnoreCase("GENREWATCH")) {
			Logger.error("writing genre watch");
			// No license gate; the Android id is always the UserId here, even when an installation
			// id exists.
			String query = "UserId=";
			query += DeviceInfo.getInstance().getAndroidId();

			String genre = bun.getString("Genre");

			query += "&GenreType=" + genre;

			URL url = null;

			try {
				String furl = SdkConfig.prefsHandler.getString("SERVERLOCATION");
				// An empty SERVERLOCATION leads to a MalformedURLException and the return below.
				if (furl.length()>0)
				{
					furl += "setgenrewatch?" + query;
				}
				else
				{
					Logger.error("final url is empty");
					
				}

				Logger.error("Finalurl = " + furl);

				url = new URL(furl);
			} catch (MalformedURLException e) {

			}

			if (url == null) {
				return;
			}

			try {
				HttpURLConnection conn;
				while (true) {
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Accept-Encoding", "");

					Logger.error("Started conn");
					
					int resCode = conn.getResponseCode();
					Logger.error("got stream " + resCode);

					// Stops on 200, 204 or any 4xx; other statuses, 500 included, retry every 10 s
					// with no limit.
					if (resCode == 204 || resCode == 200 || (resCode >= 400 && resCode < 500)) {
						break;
					} else {
						Thread.sleep(10000);
					}
				}
				Logger.error("Done writing to nimbus backend - genre watch");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (serviceId.equalsIgnoreCase("GENRECLICK")) {
			// Mirrors the genre watch branch, only against the setgenreclick endpoint, and without
			// its first log line.
			String query = "UserId=";
			query += DeviceInfo.getInstance().getAndroidId();

			String genre = bun.getString("Genre");

			query += "&GenreType=" + genre;

			URL url = null;

			try {
				String furl =SdkConfig.prefsHandler.getString("SERVERLOCATION");
				
				if (furl.length()>0)
				{
					furl += "setgenreclick?" + query;
				}
				else
				{
					Logger.error("final url is empty");
					
				}

				Logger.error("Finalurl = " + furl);

				url = new URL(furl);
			} catch (MalformedURLException e) {

			}

			if (url == null) {
				return;
			}

			try {
				HttpURLConnection conn;
				while (true) {
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("Accept-Encoding", "");

					Logger.error("Started conn");
					
					int resCode = conn.getResponseCode();
					Logger.error("got stream " + resCode);

					// Same stop rule as genre watch: 200, 204 or 4xx end it, anything else retries
					// every 10 s.
					if (resCode == 204 || resCode == 200 || (resCode >= 400 && resCode < 500)) {
						break;
					} else {
						Thread.sleep(10000);
					}
				}
				Logger.error("Done writing to nimbus backend - genreclicks");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
