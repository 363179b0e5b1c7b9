/*
 * Abstract subclass of BaseActivity that declares no members of its own.
 */
package com.cydedex.ridoapp.Activities;

public abstract class SampleActivityBase extends BaseActivity {
}
