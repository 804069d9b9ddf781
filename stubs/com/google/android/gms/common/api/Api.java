// Plain stand-in for Google Play services' Api, written for this project: names an API that a
// GoogleApiClient may be built with.
package com.google.android.gms.common.api;

public class Api {
}
