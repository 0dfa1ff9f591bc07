package com.caldanor.contentstrack.networking.config

/**
 * Enum class representing the available environments.
 *
 * @property value The value associated with each environment.
 */
enum class Environment(val value: String) {

    /**
     * The test environment.
     */
    TEST("test"),

    /**
     * The beta environment.
     */
    BETA("beta"),

    /**
     * The production environment.
     */
    PROD("prod");

    /**
     * Companion object for the Environment enum class.
     */
    companion object {
        /**
         * The default environment.
         */
        val default: Environment by lazy { PROD }
    }
}
