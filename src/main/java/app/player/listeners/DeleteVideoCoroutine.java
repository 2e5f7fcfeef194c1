/*
 * Coroutine body that deletes one video through the application's content resolver, matching the
 * row by its id under the video's path URI, and returns the deleted row count boxed as an Integer.
 * On Android 10 and later a recoverable security exception becomes a user prompt: the video is
 * kept in the view model's currentVideo and the exception's action intent sender is posted to the
 * view model's delete result, so an observer can ask the user for permission. Any other security
 * exception is rethrown.
 */
package app.player.listeners;

import android.app.RecoverableSecurityException;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import selbevex.app.jas.playerx.mo.MoVi;

@DebugMetadata(c = "selbevex.app.jas.playerx.MainActivityViewModel$performDeleteImage$2", f = "MainActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public  final MainActivityViewModel viewModel;
    public final MoVi item;

    public DeleteVideoCoroutine(MainActivityViewModel viewModel, MoVi item, Continuation<? super DeleteVideoCoroutine> continuation) {
        super(2, (Continuation<Object>) continuation);
        this.viewModel = viewModel;
        this.item = item;
    }


    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create and invoke each build a fresh instance with the same view model and item, so the
        // body can be started again with a new continuation.
        return (Continuation<Unit>) (Continuation) new DeleteVideoCoroutine(viewModel , item, (Continuation) continuation);
    }
    @Override
    public Object invoke(Object scope, Object continuation) {
        return new DeleteVideoCoroutine(viewModel, item, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed value carries a failure, before any delete is tried.
        kotlin.ResultKt.throwOnFailure(result);
        try {
            int deletedRows = viewModel.getApplication().getContentResolver().delete(Uri.parse(item .getViPath()), "_id = ?", new String[]{String.valueOf(item.getViId())});
            return new Integer(deletedRows);
        }catch (SecurityException exception) {
            if (Build.VERSION.SDK_INT >= 29) {
                RecoverableSecurityException securityException = (RecoverableSecurityException)(exception instanceof RecoverableSecurityException?exception:null);

                if (securityException != null) {
                    this.viewModel.currentVideo = item  ;
                    IntentSender intentSender = securityException .getUserAction().getActionIntent().getIntentSender();
                    viewModel._deleteResult.postValue(intentSender);
                    return Unit.INSTANCE;
                }
            }
            throw exception;
        }
    }
}
