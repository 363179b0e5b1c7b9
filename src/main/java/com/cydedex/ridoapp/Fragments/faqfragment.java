/*
 * Shows a fixed set of questions and answers in an expandable list, with one answer under each
 * question. onCreateView first calls prepareListData, which fills an ordered list of question
 * strings and a map from each question string to its answer list. It then hands both collections
 * to FaqAdapter and attaches an expand listener that collapses the previously opened question.
 * GetDipsFromPixel is a standalone density conversion that the shown code never calls.
 */
package com.cydedex.ridoapp.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.cydedex.ridoapp.Activities.HomeScreen;
import com.cydedex.ridoapp.Adapters.FaqAdapter;
import com.cydedex.ridoapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class faqfragment extends BaseFragment {
    FaqAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Question texts, in display order. They also serve as the keys of listDataChild.
     */
    List<String> listDataHeader;
    /**
     * Maps each question's full text to the rows shown under it when that question is expanded.
     */
    HashMap<String, List<String>> listDataChild;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onStop() {
        super.onStop();
        dismissProgressbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.faqfragment, container, false);
        expListView = (ExpandableListView) content.findViewById(R.id.lvExp);
        ((HomeScreen)getActivity()).Actionbartitle(7);
        // prepareListData must run first, because it assigns listDataHeader and listDataChild,
        // which would otherwise still be null when passed to FaqAdapter.
        prepareListData();
        listAdapter = new FaqAdapter(getActivity(), listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);
        // Keeps one question open at a time: expanding a different group collapses the one
        // remembered in previousItem.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // -1 means no group is remembered. The field lives in this listener instance, so it
            // starts over at -1 each time the view is rebuilt.
            int previousItem = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: with group 0 open, expanding group 4 collapses group 0 and records 4 as
                // the open group.
                if(groupPosition != previousItem ){
                    // collapse the old expanded group
                    expListView.collapseGroup(previousItem );
                    previousItem = groupPosition;
                }
                else{
                    expListView.collapseGroup(groupPosition);
                    previousItem = -1;
                }
            }
        });
        return content;
    }

    /**
     * Multiplies the value by the display density and adds 0.5 before the int cast, which rounds a
     * positive result to the nearest whole number instead of truncating it. At density 2.0, 10
     * gives 20.5, which becomes 20. At density 1.5, 3 gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public int GetDipsFromPixel(float pixels)
    {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void prepareListData() {
        // Both collections are rebuilt from scratch on every call, so recreating the view replaces
        // the data instead of adding to it.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add("1. How do I find a ride share?");
        listDataHeader.add("2. Do I need to book my ride share in advance?");
        listDataHeader.add("3. Who is a Ride Giver?");
        listDataHeader.add("4. Who is a Ride Taker?");
        listDataHeader.add("5. Can I Take a Ride as well as Give a Ride?");
        listDataHeader.add("6. Do I need to take the ride share with the same Ride Giver / Ride Taker every day?");
        listDataHeader.add("7. Do I have to share my ride with the person that Rido is recommending?");
        listDataHeader.add("8. What are the payment options?");
        listDataHeader.add("9. Why do you only allow Paytm?");
        listDataHeader.add("10. How does Rido calculate the cost of a ride share?");
        listDataHeader.add("11. Does Rido charge anything for its services?");
        listDataHeader.add("12. Is it illegal to share a ride on a two wheeler?");
        listDataHeader.add("13. Is it safe to take a ride share?");
        listDataHeader.add("14. What if I as a Ride Taker, decide to get off at an earlier location during my ride share?");
        listDataHeader.add("15. What if I as a Ride Taker, decide to travel further on my ride share than I agreed at the start of the ride share?");


        // Each answer list holds a single string, so every question expands to exactly one child
        // row.
        List<String> faq1 = new ArrayList<>();
        faq1.add("Just open the Rido App and enter your destination in the destination box. The Rido App will search for a Ride Giver and a pickup location within 600 meters of your current location. Once a suitable Ride Giver is located, you will be able to view his / her profile and you may accept the ride share.");

        List<String> faq2 = new ArrayList<>();
        faq2.add("Rido ride share is dynamic and flexible. There is no need for you to book a ride share in advance. When you are ready to travel, open the App and enter your destination. If you are a Ride Giver, Rido will search for a Ride Taker and a suitable pickup point along your selected route. If you are a Ride Taker, Rido will search for a Ride Giver and a suitable pickup point within 600 meters of your current location.");

        List<String> faq3 = new ArrayList<>();
        faq3.add("A Ride Giver is a verified registered user who is riding a two wheeler and is willing to share the ride with another registered user. At the end of the ride share, he will get paid approximately half the cost of the ride.");

        List<String> faq4 = new ArrayList<>();
        faq4.add("A Ride Taker is a verified registered user who is willing to share a ride and cost on a two wheeler as pillion rider.");

        List<String> faq5 = new ArrayList<>();
        faq5.add("If you have registered as a Ride Giver, you can also take a ride. If you are registered as a Ride Taker and you want to give a ride, then all you have to do is upload your valid Driver’s license, two wheeler insurance policy and the vehicle registration certificate. Within 24 hours after the documents are uploaded, they will be verified and you will be able to give a ride.");

        List<String> faq6 = new ArrayList<>();
        faq6.add("Rido ride share is flexible. Rido will search for a suitable Ride Giver / Ride Taker in real time and recommend a suitable Ride Giver / Ride Taker when you search for a ride share. You can accept or reject any Ride Giver or Ride Taker that is recommended to you by the Rido App.");

        List<String> faq7 = new ArrayList<>();
        faq7.add("No. You can view the profile of the Ride Giver / Ride Taker and either accept or reject the ride share. If you reject a ride share, Rido will search again for another suitable Ride Giver / Ride Taker for you to share the ride.");

        List<String> faq8 = new ArrayList<>();
        faq8.add("Paytm wallet is the only payment option available now. At the end of ride, the Ride Giver would end the ride share by clicking the button. The Ride Giver’s Paytm wallet would be immediately credited with the money.");

        List<String> faq9 = new ArrayList<>();
        faq9.add("Paytm is the largest mobile wallet payment instrument in India and has more than 500,000 merchants registered on it. Your Paytm cash is as good as normal cash and it provides a hassle free, seamless transaction with built in security.");

        List<String> faq10 = new ArrayList<>();
        faq10.add("The cost of the rideshare is calculated based on few assumptions such as fuel cost, wear and tear, maintenance, comfort factor, etc");

        List<String> faq11 = new ArrayList<>();
        faq11.add("For providing seamless, dynamic ride share options, technology maintenance and marketing, Rido charges a  small fraction of the cost share.");

        List<String> faq12 = new ArrayList<>();
        faq12.add("The Motor Vehicles Act 1988 does not specifically disallow ride sharing or lift giving. The Act regulates Contract Carriages and Public Service Vehicles which carry passengers for ‘hire and reward’. Private two wheelers providing occasional ride share for a cost share is not a vehicle in which passengers are carried for ‘hire or reward Rido’s cost sharing formula ensures that Ride Givers do not receive reimbursement exceeding approximately half the trip cost. The trip cost calculation includes median value of fuel cost, vehicle depreciation charges, annual maintenance charges, driving labor cost (actual or implied), insurance and other nominal charges.");

        List<String> faq13 = new ArrayList<>();
        // The line breaks inside this one string split the answer into paragraphs within a single
        // child row, rather than adding separate rows.
        faq13.add("We believe that any amount of verification and background check cannot prevent a person with criminal intent from engaging in an unwarranted act. We allow potential users to participate in our ride share only after the verification of their id and in the case of Ride Givers, a valid license.\n" +
                "We also keep the records of every ride, the Rider, the route and the timing.\n" +
                "In addition, we track all the rides from pickup point to drop off point and can trace any deviations from intended route and timing.\n" +
                "Moreover, you have the option for registering your friend/relative as person to contact during emergency and you can call/sms them by a click of a button on our app.\n" +
                "We have also implemented gender specific ride share so that only women Ride Takers are recommended to women Ride Givers and vice versa.\n" +
                "Despite all the above measures, you are requested to exercise your own judgment in giving and taking ride share and also to keep caution during the ride share.");

        List<String> faq14 = new ArrayList<>();
        // The + only joins the two pieces of text, so this is still one answer and one row.
        faq14.add("Rido is all about providing flexibility and convenience. If you want to get down prior to your destination, " +
                "then you can very well do that, and you will be charged accordingly.");

        List<String> faq15 = new ArrayList<>();
        faq15.add("If you decide to travel more than your initial destination and the Ride Giver agrees for the same, then you can travel further. Cost will be revised using the new distance traveled.");

        // Pairs by index: header i receives faq(i+1). The keys are the full header strings, so two
        // identical questions would share one map entry, and the later put would overwrite the
        // earlier answer.
        listDataChild.put(listDataHeader.get(0), faq1); // Header, Child data
        listDataChild.put(listDataHeader.get(1), faq2);
        listDataChild.put(listDataHeader.get(2), faq3);
        listDataChild.put(listDataHeader.get(3), faq4); // Header, Child data
        listDataChild.put(listDataHeader.get(4), faq5);
        listDataChild.put(listDataHeader.get(5), faq6);
        listDataChild.put(listDataHeader.get(6), faq7); // Header, Child data
        listDataChild.put(listDataHeader.get(7), faq8);
        listDataChild.put(listDataHeader.get(8), faq9);
        listDataChild.put(listDataHeader.get(9), faq10); // Header, Child data
        listDataChild.put(listDataHeader.get(10), faq11);
        listDataChild.put(listDataHeader.get(11), faq12);
        listDataChild.put(listDataHeader.get(12), faq13); // Header, Child data
        listDataChild.put(listDataHeader.get(13), faq14);
        // A HashMap keeps no order of its own, so the sequence of questions rests entirely on
        // listDataHeader. Any new question needs an add above and a matching put here, or its
        // group would have no answer list.
        listDataChild.put(listDataHeader.get(14), faq15);
    }

}
