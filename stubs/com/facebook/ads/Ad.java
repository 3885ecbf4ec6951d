// Plain stand-in for the Facebook Audience Network SDK type Ad; the stand-in SDK always answers
// "no ad".
package com.facebook.ads;

public interface Ad {
}
