/*
 * Builds each company-info sync helper with its own dependencies. Each create method resolves a
 * NetworkExecutor from one shared NetworkClientFactory, usually with a NetworkErrorHandler that
 * maps every failed call of that API to a single string resource. It then pairs that executor with
 * a database repository, a data source or file helpers created from the app context. All helpers
 * made by one factory receive the same CompanyInfoSyncResult.Builder instance, so their results
 * are assembled through one shared object.
 */
package com.caldanor.contentstrack.sync.company_info

import android.content.Context
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ContainerDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.MacroDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.UserDatabaseRepositoryFactory
import com.caldanor.contentstrack.datasource.CatSelDataSource
import com.caldanor.contentstrack.datasource.interfaces.ICatSelDataSource
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.errors.NetworkErrorHandler
import com.caldanor.contentstrack.networking.interfaces.IAuthorizationApi
import com.caldanor.contentstrack.networking.interfaces.IContainerApi
import com.caldanor.contentstrack.networking.interfaces.ISyncApi
import com.caldanor.contentstrack.repo.IUserLocalSource
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.repo.container.IContainerLocalSource
import com.caldanor.contentstrack.repo.macro.IMacroLocalSource
import com.caldanor.contentstrack.sync.company_info.data.CompanyInfoSyncResult
import com.caldanor.contentstrack.util.AuthorizationDownloadHelper
import com.caldanor.contentstrack.util.FilePathUtil

class CompanyInfoHelperFactory(
    val _appContext: Context,
) {

    /**
     * Combines the price list category and selector repositories into one data source. Only the
     * default company settings helper uses it.
     */
    private fun createCatSelDataSource(
        context: Context
    ): ICatSelDataSource {
        val categoryRepository =
            PriceListRepositoryFactory.createPriceListCategoryRepository(context)
        val selectorRepository =
            PriceListRepositoryFactory.createPriceListSelectorRepository(context)

        return CatSelDataSource(categoryRepository, selectorRepository)
    }

    /**
     * Created once per factory from the app context and reused by every create method, so all
     * helpers resolve their APIs through the same client factory.
     */
    private val _networkFactory: NetworkClientFactory = NetworkClientFactory.createFactory(_appContext)
    /**
     * This single builder is passed to every helper created below rather than one per helper, so
     * the helpers all set fields on the same object.
     */
    private val builder = CompanyInfoSyncResult.Builder(_appContext)

    fun createAuthorizationSyncHelper(): AuthorizationSyncHelper {
        // errorToResId ignores the method name, so any failing authorization API call maps to the
        // authorizations refresh error.
        val api: NetworkExecutor<IAuthorizationApi> = _networkFactory.resolve(
            IAuthorizationApi::class.java,
            object : NetworkErrorHandler() {
                override fun errorToResId(method: String?): Int {
                    return R.string.error_refreshing_authorizations
                }
            }
        )
        // The download helper wraps the executor. The sync helper reaches the network only through
        // it, using the FilePathUtil to locate template files.
        val authorizationHelper = AuthorizationDownloadHelper(_appContext, api)

        val filePathUtil = FilePathUtil(_appContext)
        return AuthorizationSyncHelper(filePathUtil, authorizationHelper, builder)
    }

    fun createConditionCodeSyncHelper(): ConditionCodeSyncHelper {
        val api: NetworkExecutor<ISyncApi> =
            _networkFactory.resolve(ISyncApi::class.java, object : NetworkErrorHandler() {
                override fun errorToResId(method: String?): Int {
                    return R.string.condition_code_sync_error
                }
            })
        val conditionCodeRepository: IConditionCodeLocalSource =
            ConditionCodeDatabaseDAOFactory().createConditionCodeRepositoryInstance(_appContext)
        return ConditionCodeSyncHelper(api, builder, conditionCodeRepository)
    }

    fun createContainerSyncHelper(): ContainerSyncHelper {
        val syncApi: NetworkExecutor<IContainerApi> =
            _networkFactory.resolve(IContainerApi::class.java, object : NetworkErrorHandler() {
                override fun errorToResId(method: String?): Int {
                    return R.string.error_refreshing_container_list_from_server
                }
            })
        val containerRepository: IContainerLocalSource =
            ContainerDatabaseDAOFactory().createContainerRepositoryInstance(_appContext)
        // Unlike the condition code and macro helpers, the container helper also receives the app
        // context.
        return ContainerSyncHelper(_appContext, syncApi, builder, containerRepository)
    }

    fun createDefaultCompanySettingsSyncHelper(): DefaultCompanySettingsHelper {
        // This is the only API here resolved without a custom NetworkErrorHandler, so its errors
        // are not mapped to a specific string by this factory.
        val server = _networkFactory.resolve(ISyncApi::class.java)
        val categoryRepo = createCatSelDataSource(_appContext)
        val defaultSettings = DefaultCompanySettingsHelper(
            _appContext,
            server,
            builder,
            categoryRepo
        )

        return defaultSettings
    }

    fun createMacroSyncHelper(): MacroSyncHelper {
        val api: NetworkExecutor<ISyncApi> =
            _networkFactory.resolve(ISyncApi::class.java, object : NetworkErrorHandler() {
                override fun errorToResId(method: String?): Int {
                    // Macro sync failures are reported with the quick inventory sync error string.
                    return R.string.quick_inventory_sync_error
                }
            })
        val macroRepository: IMacroLocalSource =
            MacroDatabaseDAOFactory().createMacroRepositoryInstance(_appContext)
        return MacroSyncHelper(api, builder, macroRepository)
    }

    fun createUserSyncHelper(): UserSyncHelper {
        val syncApi: NetworkExecutor<ISyncApi> =
            _networkFactory.resolve(ISyncApi::class.java, object : NetworkErrorHandler() {
                override fun errorToResId(method: String?): Int {
                    return R.string.error_refreshing_user_list_from_server
                }
            })
        val userRepository: IUserLocalSource =
            UserDatabaseRepositoryFactory().createUserRepositoryInstance(_appContext)
        return UserSyncHelper(_appContext, syncApi, builder, userRepository)
    }
}
