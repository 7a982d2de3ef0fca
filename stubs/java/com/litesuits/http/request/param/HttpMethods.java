// Stand-in for LiteHttp's HttpMethods (written from the app's calls; lives in stubs/java).
package com.litesuits.http.request.param;

public enum HttpMethods {
	Get, Post
}
