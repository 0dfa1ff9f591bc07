package com.caldanor.contentstrack.networking.config

import android.net.Uri
import java.util.Locale

/**
 * Holds the last root built by either root overload; other code reads that root through api, so
 * calling root changes where later requests go.
 */
object Api {

    /** Scheme used in all API URIs. */
    private const val URI_SCHEME = "https"

    /** API authority. */
    private const val DOMAIN = "inventory-app.example"

    /** API path segment. */
    private const val API = "api"

    /** OpenID discovery [Uri] for the given environment and region. */
    fun discoveryUri(environment: Environment, region: Region): Uri {
        val discoveryUrl = when (region) {
            Region.G0 -> when (environment) {
                Environment.PROD -> "https://identity.idp.example/.well-known/openid-configuration"
                Environment.BETA, Environment.TEST -> "https://betaidentity.idp.example/.well-known/openid-configuration"
            }
            Region.G1 -> when (environment) {
                Environment.PROD -> "https://sso.g1.sso-host.example/.well-known/openid-configuration"
                Environment.BETA, Environment.TEST -> "https://betasso.g1.sso-host.example/.well-known/openid-configuration"
            }
        }

        return Uri.parse(discoveryUrl)
    }

    /**
     * Build root api [Uri] from environment and the region of the locale.
     * Assigns api.
     * @return root api [Uri]
     */
    fun root(environment: Environment = Environment.default, locale: Locale): Uri {
        // An unknown or unmatched country resolves through regionByLocale's fallbacks, so this
        // never fails for lack of a region.
        val region = Region.regionByLocale(locale)
        return root(environment, region)
    }

    /**
     * Build root api [Uri] from environment and region.
     * Assigns api.
     * @return root api [Uri]
     */
    fun root(environment: Environment = Environment.default, region: Region = Region.default): Uri {
        val uri = Uri.Builder()
            .scheme(URI_SCHEME)
            .authority(authorityString(environment, region))
            .appendPath(API)
            .build()

        // Every call to root overwrites the shared api, including calls made only to look up a
        // URI.
        api = uri

        return uri
    }

    /**
     * API Root, assigned using the [root] function.
     */
    var api: Uri = root()
        private set

    /**
     * Determines the base domain from the target region of the API being called.
     */
    private fun domainString(region: Region): String {
        // The same domain is returned for every region; the region enters the host only through
        // regionString.
        return DOMAIN
    }

    /**
     * Determines the environment prefix used based on the target environment of the API being called.
     */
    private fun environmentString(environment: Environment, region: Region): String? {
        return when (region) {
            Region.G0 -> {
                when (environment) {
                    Environment.PROD -> null
                    Environment.BETA, Environment.TEST -> environment.value
                }
            }
            Region.G1 -> {
                when (environment) {
                    Environment.PROD -> null
                    // G1 has no separate test host, so TEST maps to the beta prefix here, unlike
                    // G0 where it keeps "test".
                    Environment.BETA, Environment.TEST -> Environment.BETA.value
                }
            }
        }
    }

    /**
     * Determines the region prefix used based on the target region of the API being called.
     */
    private fun regionString(region: Region): String? {
        return when (region) {
            Region.G0 -> null
            Region.G1 -> region.value
        }
    }

    /**
     * Builds an authority from a region and environment string
     */
    private fun authorityString(environment: Environment, region: Region): String {
        val regionPrefix = regionString(region)
        val environmentPrefix = environmentString(environment, region)
        val domain = domainString(region)

        return buildAuthority(environmentPrefix, regionPrefix, domain)
    }

    /**
     * Builds authority based on the specified domain, environment string prefix, and region prefix
     */
    private fun buildAuthority(environmentPrefix: String?, regionPrefix: String?, domain: String): String {
        // Prefixes are applied innermost first, so G1 beta yields "beta.g1.inventory-app.example"
        // and G0 prod yields the bare domain.
        val regionalDomain = if (!regionPrefix.isNullOrBlank()) {
            "${regionPrefix}.${domain}"
        } else {
            domain
        }

        // A null or blank prefix adds nothing, which keeps production hosts free of a leading dot.
        return if (!environmentPrefix.isNullOrBlank()) {
            "${environmentPrefix}.${regionalDomain}"
        } else {
            regionalDomain
        }
    }
}
