/*
 * Builds a registration body for the product-registration URL from eleven string fields. Each
 * field is filled by its own setter and copied under its own key.
 */
package com.privador.tcm.request;

import com.privador.tcm.apphelper.AppConfig;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductRegistrationRequest extends ApiRequest {
	public ProductRegistrationRequest() {
		super(AppConfig.PRODUCT_REGISTRATION_URL);
	}

	/**
	 * All eleven fields default to null, and org.json drops null values, so unset fields are
	 * missing from the body rather than sent empty.
	 */
	String offerId, fullName, emailId, phone, invoiceNo, mobileBrand, mobileModel, branch, imeiNo, soldBy, slogan;
	@Override
	public JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
			
		body.put("offer_id", offerId);
		body.put("full_name", fullName);
		body.put("email_id", emailId);
		body.put("phone", phone);
		body.put("invoice_no", invoiceNo);
		body.put("mobile_brand", mobileBrand);
		body.put("mobile_model", mobileModel);
		body.put("branch", branch);
		// soldBy maps to "soldby" with no underscore, unlike the other multi-word keys such as
		// imei_no and invoice_no.
		body.put("soldby", soldBy);
		body.put("imei_no", imeiNo);
		body.put("slogan", slogan);
		
		return body;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}
	
	public void setMobileBrand(String mobileBrand) {
		this.mobileBrand = mobileBrand;
	}
	
	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}
	
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	
	public void setSoldBy(String soldBy) {
		this.soldBy = soldBy;
	}
}
