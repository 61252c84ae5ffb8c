package cz.renvilin.wifianalyzer.networktools.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Menu of eight network tools, each opening its own navigation destination.
 */
public final class NtMenuFragment extends Fragment {

    /**
     * Static so a listener holding the fragment can call them. Each one delegates to the matching
     * private navigateOption method.
     */
    public static void onOption4Click(NtMenuFragment menuFragment, View view) {
        navigateOption4(menuFragment, view);
    }

    public static void onOption7Click(NtMenuFragment menuFragment, View view) {
        navigateOption7(menuFragment, view);
    }

    public static void onOption2Click(NtMenuFragment menuFragment, View view) {
        navigateOption2(menuFragment, view);
    }

    public static void onOption1Click(NtMenuFragment menuFragment, View view) {
        navigateOption1(menuFragment, view);
    }

    public static void onOption0Click(NtMenuFragment menuFragment, View view) {
        navigateOption0(menuFragment, view);
    }

    public static void onOption6Click(NtMenuFragment menuFragment, View view) {
        navigateOption6(menuFragment, view);
    }

    public static void onOption5Click(NtMenuFragment menuFragment, View view) {
        navigateOption5(menuFragment, view);
    }

    public static void onOption3Click(NtMenuFragment menuFragment, View view) {
        navigateOption3(menuFragment, view);
    }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The numeric arguments are generated resource ids for the layout and its views. They must
      // match the app's resources.
      View view = inflater.inflate(2131493011, container, false);
       // Each card opens one of the network tools.
       view.findViewById(2131296398).setOnClickListener(new NtMenuClickListener(this, 0));
       view.findViewById(2131296412).setOnClickListener(new NtMenuClickListener(this, 1));
       view.findViewById(2131296388).setOnClickListener(new NtMenuClickListener(this, 2));
       view.findViewById(2131296400).setOnClickListener(new NtMenuClickListener(this, 3));
       view.findViewById(2131296414).setOnClickListener(new NtMenuClickListener(this, 4));
       view.findViewById(2131296392).setOnClickListener(new NtMenuClickListener(this, 5));
       view.findViewById(2131296407).setOnClickListener(new NtMenuClickListener(this, 6));
       view.findViewById(2131296393).setOnClickListener(new NtMenuClickListener(this, 7));
        return view;
   }
    /**
     * The view is not used. Only the destination id differs across the eight navigate methods.
     */
    private static void navigateOption0(NtMenuFragment menuFragment, View container) {
        NavHostFragment.findNavController(menuFragment).navigate(2131296336, null, null);
    }

    private static void navigateOption1(NtMenuFragment menuFragment, View container) {
        NavHostFragment.findNavController(menuFragment).navigate(2131296339, null, null);
    }

    private static void navigateOption2(NtMenuFragment menuFragment, View container) {
        NavHostFragment.findNavController(menuFragment).navigate(2131296333, null, null);
    }

    private static void navigateOption3(NtMenuFragment menuFragment, View container) {
        NavHostFragment.findNavController(menuFragment).navigate(2131296337, null, null);
    }

    private static void navigateOption4(NtMenuFragment menuFragment, View container) {
        NavHostFragment.findNavController(menuFragment).navigate(2131296340, null, null);
    }

    private static void navigateOption5(NtMenuFragment menuFragment, View container) {
        NavHostFragment.findNavController(menuFragment).navigate(2131296334, null, null);
    }

    private static void navigateOption6(NtMenuFragment menuFragment, View container) {
        NavHostFragment.findNavController(menuFragment).navigate(2131296338, null, null);
    }

    private static void navigateOption7(NtMenuFragment menuFragment, View container) {
        NavHostFragment.findNavController(menuFragment).navigate(2131296335, null, null);
    }
}
