// Stand-in for the billing library's internal marker annotation zzi (the library is not served):
// a declaration only.
package com.android.billingclient.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@interface zzi {
}
