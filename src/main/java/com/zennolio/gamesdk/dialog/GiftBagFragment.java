package com.zennolio.gamesdk.dialog;

import android.app.Fragment;

// SKELETON: to be written
public class GiftBagFragment extends Fragment {
}
