/*
 * Wraps one remote API invocation so that its outcome reaches a TaskCompletionSource. execute
 * hands the client's looper and the source to the RemoteApi. Any failure is turned into an
 * exception on that same source: a RemoteException becomes a status-19 Status through toStatus and
 * then an ApiFailure or ApiResult, while a RuntimeException is set on the source as it is.
 * complete records the source with its flag in the holder's pending map, then queues a callback on
 * the source's task through Tasks.executor. The feature list and the availability flag come
 * straight from the RemoteApi.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.j3_2;

import java.util.Map;

import a4.CallbackWrapper;
import a4.Executor;
import a4.Task;
import a4.TaskCompletionSource;
import a4.Tasks;
import d3.Feature;
import e3.ApiFailure;
import e3.ApiResult;
import i2.ErrorSink;
import jc.CartItemViewHolder;
import x1.RemoteApi;

public final class ApiCall extends RemoteCall {
    public final TaskCompletionSource taskSource;
    public final RemoteApi call;
    public final ErrorSink listener;

    public ApiCall(RemoteApi call, TaskCompletionSource taskSource, ErrorSink listener) {
        super(0);
        this.taskSource = taskSource;
        this.call = call;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Status status) {
        this.listener.getClass();
        // A status whose u field is set yields an ApiFailure, which the assignment shows is a kind
        // of ApiResult; otherwise a plain ApiResult is built from the status.
        ApiResult exception = status.u != null
                    ? new ApiFailure(status)
                    : new ApiResult(status);
        taskSource.setException(exception);
    }

    @Override
    public final void execute(ClientContext context) throws DeadObjectException {
        try {
            RemoteApi call = this.call;
            TaskCompletionSource source = this.taskSource;
            call.invoke(context.looper, source);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e) {
            onFailure(toStatus(e));
        } catch (RuntimeException e) {
            onException(e);
        }
    }

    @Override
    public final void onException(RuntimeException exception) {
        taskSource.setException(exception);
    }

    @Override
    public final void complete(CartItemViewHolder holder, boolean status) {
        Map pendingResults = (Map) holder.pendingResults;
        TaskCompletionSource source = this.taskSource;
        Boolean value = Boolean.valueOf(status);
        // The source is the map key and the boolean passed to complete is its value; the j3_2
        // callback queued below is given the same holder and source.
        pendingResults.put(source, value);
        Task task = source.task;
        j3_2 listener = new j3_2(holder, source, 14);
        task.getClass();
        Executor executor = Tasks.executor;
        CallbackWrapper wrapper = new CallbackWrapper(executor, listener);
        task.queue.enqueue(wrapper);
        task.flush();
    }

    @Override
    public final Feature[] getFeatures(ClientContext context) {
        return (Feature[]) call.features;
    }

    @Override
    public final boolean isAvailable(ClientContext context) {
        return call.enabled;
    }
}
