package com.ixvivo.activity.base;

/**
 * Base of the plain screens that need only the shared page jumps, dialogs and user state of
 * {@link BaseFragmentActivity}.
 */
public class BaseActivity extends BaseFragmentActivity {
}
