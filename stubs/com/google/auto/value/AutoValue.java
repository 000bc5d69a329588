// Stand-in for com.google.auto.value.AutoValue (the value-class annotation), written from its
// callers: a marker on abstract value classes; no code is generated from it here.
package com.google.auto.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutoValue {
}
