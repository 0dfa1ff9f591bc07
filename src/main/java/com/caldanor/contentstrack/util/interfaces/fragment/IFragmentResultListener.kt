package com.caldanor.contentstrack.util.interfaces.fragment

/**
 *  Fragment Result Listener indicating a successful or a failed action.
 *  This listener will be used by the Container to react to Fragment final Result.
 *  A Container might have multiple Fragments that implement this listener.
 */

interface IFragmentResultListener {

    /**  You should only pass this parameter when the Fragment has successfully completed his work.
     * At the end of your implementation, you should trigger a Navigation that changes the current Fragment. */

    fun <T> onFragmentResult(result: T)

    /** You should pass this parameter when the Fragment NOT completed successfully his work.
     * At the end of your implementation, you should trigger a Navigation to return to previous Fragment. */

    fun onFragmentCancel()

}
