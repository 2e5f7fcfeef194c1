/*
 * Holds state for the main activity inside an AndroidViewModel: the current MoVi, and IntentSender
 * results exposed read-only through deleteResultData over the mutable _deleteResult.
 */
package app.player.listeners

import android.app.Application
import android.content.IntentSender
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selbevex.app.jas.playerx.mo.MoVi

class MainActivityViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val _deleteResult = MutableLiveData<IntentSender?>()
    @JvmField
    val deleteResultData: LiveData<IntentSender?> = _deleteResult
    @JvmField var currentVideo: MoVi? = null

    fun deleteVideo(video: MoVi) {
        viewModelScope.launch {
            // The launch is tied to viewModelScope, which is cancelled when the view model is
            // cleared. DeleteVideoCoroutine's body runs on the IO dispatcher, with null passed as
            // its third argument.
            withContext(Dispatchers.IO) { DeleteVideoCoroutine(this@MainActivityViewModel, video, null).invokeSuspend(Unit) }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
