// Stand-in for LiteHttp's HttpParamModel (written from the app's calls; lives in stubs/java).
package com.litesuits.http.request.param;

/** Marker: the bean's non-null instance fields (superclasses included) are the request's form parameters. */
public interface HttpParamModel {
}
