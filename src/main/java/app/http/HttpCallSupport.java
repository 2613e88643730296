/*
 * Provides two call helpers for an HTTP client. Header validation rejects a request whose header
 * names include any from AppConfig3's unsafe set. Call-context setup gives each call its own child
 * job inside the client's coroutine context. When the caller already runs inside a job,
 * installCallContext links that job's completion to the call job. The config attribute key is
 * exposed through a getter.
 */
package app.http;

import attributes.AttributeKey;
import headers.AppConfig3;
import request.HttpRequestBuilder;

import io.ktor.http.UnsafeHeaderException;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import coroutines.DisposableHandle;
import coroutines.Job;
import coroutines.JobKt;
import coroutines.NamedContextKey;

/**
 * HTTP call support and utilities.
 */
public abstract class HttpCallSupport {
    
    private static final NamedContextKey callContextKey = new NamedContextKey("call-context");
    
    private static final AttributeKey clientConfigKey = new AttributeKey("client-config");
    
    public static final void validateHeaders(HttpRequestBuilder builder) {
        checkUnsafeHeaders(builder);
    }
    
    public static final Object installCallContext(HttpClient client, Job parentJob, Continuation continuation) {
        Job callJob = JobKt.createJob(parentJob);
        CoroutineContext newContext = client.getCoroutineContext()
                .plus(callJob)
                .plus(callContextKey);
        // Only the caller's job is read from the continuation. Without one there is nothing to
        // link, so the new context is returned early.
        Job contextJob = (Job) continuation.getContext().get(Job.Key);
        
        if (contextJob == null) {
            return newContext;
        }
        
        DisposableHandle handle = Job.Defaults.invokeOnCompletion(
                contextJob,
                true,
                false,
                new ListenerNotifier(callJob),
                2,
                null
        );
        // Attaches a completion handler to the call job
        NinePopupData completion = new NinePopupData(handle);
        // Runs when the call job completes, using the handle from the registration above.
        callJob.invokeOnCompletion(completion);
        
        return newContext;
    }
    
    public static final AttributeKey getClientConfigKey() {
        return clientConfigKey;
    }
    
    /**
     * Check for unsafe headers.
     */
    private static final void checkUnsafeHeaders(HttpRequestBuilder builder) {
        Iterable headerNames = builder.getHeaders().names();
        Iterable iterable = headerNames;
        Collection destination = new ArrayList();
        
        // Every unsafe name is collected before throwing, so with two unsafe headers A and B the
        // message lists [A, B]. If no names are unsafe, no exception is thrown.
        for (Object element : iterable) {
            String headerName = (String) element;
            if (AppConfig3.instance.getUnsafeHeaders().contains(headerName)) {
                destination.add(element);
            }
        }
        
        if (!destination.isEmpty()) {
            throw new UnsafeHeaderException(destination.toString());
        }
    }
}
