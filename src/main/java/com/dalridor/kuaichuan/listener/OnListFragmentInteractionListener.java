package com.dalridor.kuaichuan.listener;

import com.dalridor.kuaichuan.ui.fragment.dummy.DummyContent;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(DummyContent.DummyItem item);
}
