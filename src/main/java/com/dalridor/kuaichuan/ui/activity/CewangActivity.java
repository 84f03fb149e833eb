/*
 * Screen that shows one ItemFragment in R.id.main under a toolbar titled 蹭网检测. Its up arrow
 * finishes the activity, and resume and pause are reported to MobclickAgent analytics.
 */
package com.dalridor.kuaichuan.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.umeng.analytics.MobclickAgent;
import com.dalridor.kuaichuan.R;
import com.dalridor.kuaichuan.ui.fragment.ItemFragment;

public class CewangActivity extends AppCompatActivity{
    private ItemFragment itemFragment;
    Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cewang);
        mToolbar=findViewById(R.id.toolbar);
        initToolbar();
        // After recreation, the fragment saved under the key ItemFragment is fetched back instead
        // of a new one being built with argument 10. The key must match the one used in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            itemFragment = (ItemFragment) getSupportFragmentManager().getFragment(savedInstanceState, "ItemFragment");
        } else {
            itemFragment = ItemFragment.newInstance(10);
        }
        // The replace removes whatever fragment R.id.main already holds before adding
        // itemFragment, on both the fresh and the restored path.
        getSupportFragmentManager().beginTransaction().replace(R.id.main,itemFragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the fragment reference under the same key that onCreate reads back.
        getSupportFragmentManager().putFragment(outState,"ItemFragment",itemFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    protected void initToolbar() {
        // With no toolbar in the layout, only the title is set and the action bar options are
        // skipped.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("蹭网检测");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in initToolbar, so pressing it closes this
        // screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
