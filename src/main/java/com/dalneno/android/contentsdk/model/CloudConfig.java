/*
 * Holds the server's key/value config together with the privacy policy and terms of service URLs.
 * Both URLs stay null until their setters are called.
 */
package com.dalneno.android.contentsdk.model;

import java.util.Map;

/**
 * The values the server configures, with the policy and terms links the SDK adds.
 */
public class CloudConfig {

	/**
	 * The caller's map itself, not a copy, so later changes to it show through getValues.
	 */
	private final Map<String, String> values;
	private String privacyPolicyUrl;
	private String termsOfServiceUrl;

	public CloudConfig(Map<String, String> values) {
		this.values = values;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}

	public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
		this.privacyPolicyUrl = privacyPolicyUrl;
	}

	public String getTermsOfServiceUrl() {
		return termsOfServiceUrl;
	}

	public void setTermsOfServiceUrl(String termsOfServiceUrl) {
		this.termsOfServiceUrl = termsOfServiceUrl;
	}
}
