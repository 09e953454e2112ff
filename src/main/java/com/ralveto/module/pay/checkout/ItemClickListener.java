/*
 * Marks the tapped pay way. The new position replaces any earlier choice in the adapter's
 * selectedMap, and notifyDataSetChanged redraws the rows.
 */
package com.ralveto.module.pay.checkout;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PayFragment payFragment;

    ItemClickListener(PayFragment payfragment) {
        payFragment = payfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        payFragment.payAdapter.selectedMap.put("position", position);
        payFragment.payAdapter.notifyDataSetChanged();
    }
}
