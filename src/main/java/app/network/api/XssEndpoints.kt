package app.network.api

import android.net.Uri
import com.caldanor.contentstrack.networking.config.Environment
import com.caldanor.contentstrack.networking.config.Region

object XssEndpoints {
    /**
     * Shared by every client; each buildUri call replaces it.
     */
    var baseUri: Uri
        private set
    /**
     * Sets a default so baseUri is never read before it holds a value.
     */
    init {
        baseUri = buildUri()
    }

    private fun authorityFor(environment: Environment, region: Region): String =
        joinHost(
            hostPrefix = hostPrefixFor(environment, region),
            tenant    = tenantFor(region),
            domain    = domainFor(region)
        )


    /**
     * Joins the host components into a full authority string.
     *
     * @param hostPrefix The host prefix: "apps" or the TEST environment value for G0, null
     * otherwise.
     * @param tenant The tenant, the region value or null for G0.
     * @param domain The domain, "primary-domain.example" for G0 or "regional-domain.example"
     * otherwise.
     *
     * @return The full authority string, e.g., "apps.primary-domain.example".
     */


    private fun joinHost(hostPrefix: String?, tenant: String?, domain: String): String {
        // A blank tenant or prefix is dropped with its dot. G0 PROD gives
        // "apps.primary-domain.example"; G1 gives "<region value>.regional-domain.example".
        val withTenant = if (!tenant.isNullOrBlank()) "$tenant.$domain" else domain
        return if (!hostPrefix.isNullOrBlank()) "$hostPrefix.$withTenant" else withTenant
    }

    private fun domainFor(region: Region): String =
        if (region == Region.G0) "primary-domain.example" else "regional-domain.example"

    private fun hostPrefixFor(environment: Environment, region: Region): String? =
        when (region) {
            // TEST and BETA both use the TEST value as prefix on G0.
            Region.G0 -> when (environment) {
                Environment.PROD -> "apps"
                Environment.TEST, Environment.BETA -> Environment.TEST.value
            }
            // G1 hosts never take a prefix, whatever the environment.
            Region.G1 -> when (environment) {
                Environment.PROD, Environment.TEST, Environment.BETA -> null
            }
        }

    private fun tenantFor(region: Region): String? =
        if (region == Region.G0) null else region.value

    /**
     * Overwrites baseUri as a side effect, so clients that call createBaseUrl afterwards pick up
     * this host.
     */
    fun buildUri(
        environment: Environment = Environment.default,
        region:      Region      = Region.default
    ): Uri {
        val full = Uri.Builder()
            .scheme("https")
            .authority(authorityFor(environment, region))
            .appendPath("xss")
            .build()

        baseUri = full
        return baseUri
    }
}
