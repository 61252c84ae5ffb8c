/*
 * Shows the network-tools menu. It inflates the menu layout, gives each of eight buttons an
 * NtMenuClickListener that carries this fragment and an index, and moves to a tool screen through
 * the navigation graph. Each public static onXClick method forwards to a private navigateTo
 * method, which asks the fragment's NavController to follow one action. Navigation only works
 * while the fragment sits inside a NavHostFragment.
 */
package cz.renvilin.wifianalyzer.networktools.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import cz.renvilin.wifianalyzer.R;

public final class NtMenuFragment extends Fragment {

    /**
     * Static so a listener holding the fragment can call them. Each one delegates to the matching
     * private navigateTo method.
     */
    public static void onWhoisClick(NtMenuFragment menuFragment, View view) {
        navigateToWhois(menuFragment, view);
    }

    public static void onNetInfoClick(NtMenuFragment menuFragment, View view) {
        navigateToNetInfo(menuFragment, view);
    }

    public static void onDnsClick(NtMenuFragment menuFragment, View view) {
        navigateToDns(menuFragment, view);
    }

    public static void onTracerouteClick(NtMenuFragment menuFragment, View view) {
        navigateToTraceroute(menuFragment, view);
    }

    public static void onPingClick(NtMenuFragment menuFragment, View view) {
        navigateToPing(menuFragment, view);
    }

    public static void onSslCheckClick(NtMenuFragment menuFragment, View view) {
        navigateToSslCheck(menuFragment, view);
    }

    public static void onLanScanClick(NtMenuFragment menuFragment, View view) {
        navigateToLanScan(menuFragment, view);
    }

    public static void onPortScanClick(NtMenuFragment menuFragment, View view) {
        navigateToPortScan(menuFragment, view);
    }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment framework attaches the returned view itself.
      // The container is still passed so the root gets its layout parameters.
      View view = inflater.inflate(R.layout.nt_fragment_menu, container, false);
       // Each card opens one of the network tools.
       view.findViewById(R.id.btn_ping).setOnClickListener(new NtMenuClickListener(this, 0));
       // The indices run 0 to 7 in the order the buttons are wired, and each button id must exist
       // in nt_fragment_menu, since findViewById returns null for a missing id and the call would
       // then throw.
       view.findViewById(R.id.btn_traceroute).setOnClickListener(new NtMenuClickListener(this, 1));
       view.findViewById(R.id.btn_dns).setOnClickListener(new NtMenuClickListener(this, 2));
       view.findViewById(R.id.btn_portscan).setOnClickListener(new NtMenuClickListener(this, 3));
       view.findViewById(R.id.btn_whois).setOnClickListener(new NtMenuClickListener(this, 4));
       view.findViewById(R.id.btn_lanscan).setOnClickListener(new NtMenuClickListener(this, 5));
       view.findViewById(R.id.btn_sslcheck).setOnClickListener(new NtMenuClickListener(this, 6));
       view.findViewById(R.id.btn_netinfo).setOnClickListener(new NtMenuClickListener(this, 7));
        // The returned view becomes the fragment's view, and the listeners keep a reference to
        // this fragment for as long as the view lives.
        return view;
   }
    /**
     * findNavController walks up to the nearest NavHostFragment and throws IllegalStateException
     * if there is none.
     */
    private static void navigateToPing(NtMenuFragment menuFragment, View view) {
        // Null arguments and options mean the action's defaults from the graph are used. The
        // action id must be reachable from the current destination, or navigate throws
        // IllegalArgumentException.
        NavHostFragment.findNavController(menuFragment).navigate(R.id.action_menu_to_ping, null, null);
    }

    private static void navigateToTraceroute(NtMenuFragment menuFragment, View view) {
        NavHostFragment.findNavController(menuFragment).navigate(R.id.action_menu_to_traceroute, null, null);
    }

    private static void navigateToDns(NtMenuFragment menuFragment, View view) {
        NavHostFragment.findNavController(menuFragment).navigate(R.id.action_menu_to_dns, null, null);
    }

    private static void navigateToPortScan(NtMenuFragment menuFragment, View view) {
        NavHostFragment.findNavController(menuFragment).navigate(R.id.action_menu_to_portscan, null, null);
    }

    private static void navigateToWhois(NtMenuFragment menuFragment, View view) {
        NavHostFragment.findNavController(menuFragment).navigate(R.id.action_menu_to_whois, null, null);
    }

    private static void navigateToLanScan(NtMenuFragment menuFragment, View view) {
        NavHostFragment.findNavController(menuFragment).navigate(R.id.action_menu_to_lanscan, null, null);
    }

    private static void navigateToSslCheck(NtMenuFragment menuFragment, View view) {
        NavHostFragment.findNavController(menuFragment).navigate(R.id.action_menu_to_sslcheck, null, null);
    }

    private static void navigateToNetInfo(NtMenuFragment menuFragment, View view) {
        NavHostFragment.findNavController(menuFragment).navigate(R.id.action_menu_to_netinfo, null, null);
    }
}
