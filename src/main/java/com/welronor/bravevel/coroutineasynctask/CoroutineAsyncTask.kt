package com.welronor.bravevel.coroutineasynctask

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util.MediaUtils
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Performs background operations asynchronously and publishes results on the UI thread.
 *
 *
 * An asynchronous task is defined by a computation that runs on a background thread and
 * whose result is published on the UI thread. An asynchronous task is mainly composed
 * of 4 methods: [onPreExecute], [doInBackground],
 * [onProgressUpdate] and [onPostExecute].
 *
 *
 * Both the parameter and result types can be specified as well as a progress unit.
 */
abstract class CoroutineAsyncTask<Params, Progress, Result> : LifecycleObserver {
    lateinit var activityReference: WeakReference<FragmentActivity>

    var lifecycle: Lifecycle? = null
    var job: Job? = null

    var currentState: Lifecycle.State = Lifecycle.State.DESTROYED

    /**
     * Stops observing and cancels the job once the observed lifecycle reaches [currentState].
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun destroy() {
        // Any failure while checking or unregistering is swallowed so a lifecycle callback never
        // throws.
        try {
            // With currentState left at DESTROYED, this fires only on the final event, so earlier
            // events like ON_PAUSE leave the task running.
            if (lifecycle?.currentState == currentState) {
                lifecycle?.removeObserver(this)
                cancelJob()
            }
        }catch (ignore:Throwable){
        }
    }


    fun cancelJob() {
        job?.cancel()
    }

    /**
     * Runs on the UI thread before [doInBackground].  You can perform setup work and checks here.
     */
    open fun onPreExecute() {
    }

    /**
     * The task's code. This runs in a background thread, so long-running operations belong here
     * (running them on the main thread blocks the UI).
     */
    abstract fun doInBackground(vararg params: Params): Result

    /**
     * Runs on the UI thread after [publishProgress] is called.
     */
    open fun onProgressUpdate(vararg values: Progress) {
    }

    /**
     * Runs on the UI thread after the task has completed. You can update your UI with the final result here.
     */
    open fun onPostExecute(result: Result) {
    }


    /**
     * Starts this task with the given vararg parameters.
     */
    fun execute(vararg params: Params) {
        // Reset on every start so a value changed before an earlier run does not carry over.
        currentState = Lifecycle.State.DESTROYED
        try {
            // A cleared reference yields a null lifecycle, and the task then runs without being
            // cancelled on destroy.
            val activity = activityReference.get()
            lifecycle = activity?.lifecycle
            lifecycle?.addObserver(this)
        }catch (ignore:Throwable){

        }
        // The coroutine runs in GlobalScope, so it is not tied to the activity; only cancelJob or
        // destroy stops it, and onPostExecute may still run after the screen is gone unless the
        // lifecycle reached currentState first.
        job = GlobalScope.launch(Dispatchers.Default) {
            try {
                withContext(Dispatchers.Main) {
                    onPreExecute()
                }
                // This runs on Dispatchers.Default, off the main thread, between the two
                // main-thread callbacks.
                val result = doInBackground(*params)
                withContext(Dispatchers.Main) {
                    onPostExecute(result)
                }
            }catch (ignore:Throwable){
                val isLoading = MediaUtils.isLoading
            }
        }
    }


    /**
     * Returns `true` if this task has been cancelled.
     */
    open val isCancelled: Boolean
        get() = job?.isCancelled?:false

    /**
     * The update to be carried out on the UI thread when calling this method.
     */
    fun publishProgress(vararg progress: Progress) {
        // Each call launches its own main-thread coroutine, which is not cancelled with job.
        GlobalScope.launch(Dispatchers.Main) { onProgressUpdate(*progress) }
    }

}
