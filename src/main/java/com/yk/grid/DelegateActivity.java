/*
 * Gives a preference screen AppCompat's support action bar, menu inflater and themed widgets by
 * routing view and lifecycle calls through one lazily built delegate. onCreate sets the delegate
 * up before the framework's own creation runs. Most other lifecycle overrides call super first and
 * then the delegate. Concrete preference screens extend this abstract class.
 */
package com.yk.grid;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

// PreferenceActivity that forwards its lifecycle and content calls to an AppCompat delegate.
public abstract class DelegateActivity extends PreferenceActivity {
    /**
     * Set only by getDelegate(), and every override goes through that method, so no caller ever
     * sees it as null.
     */
    private AppCompatDelegate delegate;

    /**
     * PreferenceActivity has no support action bar of its own, so the bar comes from the
     * delegate's decor.
     */
    public ActionBar getSupportActionBar() {
        return this.getDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return this.getDelegate().getMenuInflater();
    }

    /**
     * Content goes through the delegate so it is placed inside the delegate's decor, under the
     * support action bar.
     */
    @Override
    public void setContentView(int layoutResId) {
        this.getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        this.getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        this.getDelegate().addContentView(view, params);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.getDelegate().onPostCreate(savedInstanceState);
    }

    /**
     * Copies each title change to the delegate so the support action bar shows the same text as
     * the window title.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        this.getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.getDelegate().onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        this.getDelegate().onPostResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getDelegate().onDestroy();
    }

    @Override
    public void invalidateOptionsMenu() {
        // super is never called, so only the delegate's invalidateOptionsMenu() handles the menu
        // refresh.
        this.getDelegate().invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory and the delegate's onCreate must run before super.onCreate, so that
        // views inflated during creation become AppCompat widgets.
        this.getDelegate().installViewFactory();
        this.getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    // Creates the delegate on first use.
    private final AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            // The null callback means no action-mode start or finish events are reported back to
            // this activity.
            this.delegate = AppCompatDelegate.create(this, null);
        }

        return this.delegate;
    }
}
