// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. It sends no request anywhere; a load reports the banner as loaded, with empty texts.
package com.facebook.ads;

public final class AdError {
}
