/*
 * Holds sign-in screen state: the chosen region and environment as enum ordinals, the API and XSS
 * root URLs derived from them, the discovery URI, and whether sign-in can proceed. Each selection
 * change reaches three MediatorLiveData chains, which persist the ordinal, reset the matching
 * client's root and publish the URL it returns; canAuthenticate then recomputes from both URLs. As
 * with any MediatorLiveData, the sources only run while the mediators have active observers.
 */
package com.caldanor.contentstrack.auth

import android.app.Application
import android.net.Uri
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.network.api.XssClient
import com.caldanor.contentstrack.networking.ContentsTrackApiClient
import com.caldanor.contentstrack.networking.config.Api
import com.caldanor.contentstrack.networking.config.Environment
import com.caldanor.contentstrack.networking.config.Region
import com.caldanor.contentstrack.settings.PreferenceReader
import org.json.JSONObject

class AuthViewModel(application: Application) : AndroidViewModel(application) {

	private val preferences by lazy { PreferenceReader(application) }
	private val contentsTrackApiClient by lazy { ContentsTrackApiClient.getInstance(application) }
	private val xssApiClient by lazy { XssClient.getInstance(application) }

	private val environments = Environment.values()
	private val regions = Region.values()

	val enableServerSettings = MutableLiveData(false)
	val emailAddress = MutableLiveData<String>()

	/**
	 * The first default locale picks the starting region, stored as an ordinal that indexes
	 * regions.
	 */
	val selectedRegion = MutableLiveData(Region.regionByLocale(LocaleListCompat.getDefault()[0]).ordinal)
	val selectedEnvironment = MutableLiveData(Environment.default.ordinal)
	val apiUrl = MediatorLiveData<String>()
	val xssUrl = MediatorLiveData<String>()
	private val discoveryUriMediator = MediatorLiveData<Uri>()
	val discoveryUri: LiveData<Uri> get() = discoveryUriMediator
	val canAuthenticate = MediatorLiveData<Boolean>()

	var isDebug = false
		private set

	companion object {
		const val ENABLE_SERVER_SETTINGS_ATTEMPTS = 5
	}

	init {
		// Captured by both lambdas so that either source can call setApiRoot with the full pair;
		// they stay at the defaults until the matching source emits.
		var environment = Environment.default
		var region = Region.default
		apiUrl.addSource(selectedEnvironment) {
			environment = environments[it]
			preferences.environment = environment.ordinal
			apiUrl.value = contentsTrackApiClient.setApiRoot(application, environment = environment, region = region)
		}
		apiUrl.addSource(selectedRegion) {
			region = regions[it]
			preferences.region = region.ordinal
			apiUrl.value = contentsTrackApiClient.setApiRoot(application, region = region, environment = environment)
		}

		// A separate pair for the XSS client, which writes the same ordinals to preferences a
		// second time.
		var environment2 = Environment.default
		var region2 = Region.default
		xssUrl.addSource(selectedEnvironment) {
			environment2 = environments[it]
			preferences.environment = environment2.ordinal
			xssUrl.value = xssApiClient.setApiRoot(application, environment = environment2, region = region2)
		}
		xssUrl.addSource(selectedRegion) {
			region2 = regions[it]
			preferences.region = region2.ordinal
			xssUrl.value = xssApiClient.setApiRoot(application, region = region2, environment = environment2)
		}

		var environment3 = Environment.default
		var region3 = Region.default
		discoveryUriMediator.addSource(selectedEnvironment) {
			environment3 = environments[it]
			updateDiscoveryUri(environment3, region3)
		}
		discoveryUriMediator.addSource(selectedRegion) {
			region3 = regions[it]
			updateDiscoveryUri(environment3, region3)
		}

		// Starting empty keeps canAuthenticate false until both URL mediators have emitted.
		var apiRoot = ""
		var xssRoot = ""
		canAuthenticate.addSource(apiUrl) {
			apiRoot = it
			updateCanAuthenticate(apiRoot, xssRoot)
		}
		canAuthenticate.addSource(xssUrl) {
			xssRoot = it
			updateCanAuthenticate(apiRoot, xssRoot)
		}
	}

	private fun updateCanAuthenticate(apiRoot: String?, xssRoot: String?) {
		canAuthenticate.value = apiRoot?.isNotBlank() == true && xssRoot?.isNotBlank() == true
	}

	private fun updateDiscoveryUri(environment: Environment, region: Region) {
		val newUri = Api.discoveryUri(environment, region)
		// Skipped when unchanged, so observers see no repeat when both sources yield the same
		// pair.
		if (discoveryUriMediator.value != newUri) {
			discoveryUriMediator.value = newUri
		}
	}

	fun affirmAuthorization(userInfoString: String) {
		val userInfo = JSONObject(userInfoString)
		// optString gives "" when the key is absent, so the stored email is then empty; otherwise
		// it is lowercased with the first default locale.
		preferences.currentUserEmail = userInfo.optString("email").lowercase(LocaleListCompat.getDefault()[0]!!)
	}
}
