// Stand-in for the consent SDK (see ConsentInformation): the error type of its listeners; the stand-in never
// fails, so none is ever made.
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }
}
