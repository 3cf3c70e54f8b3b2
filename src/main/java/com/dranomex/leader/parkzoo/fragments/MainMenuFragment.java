/*
 * Builds and shows the main menu for one exposition as a grid of icon cells grouped under
 * full-width section headers. The host must implement MainFragmentInterface, and onAttach uses it
 * to get a per-user DatabaseManager. onActivityCreated calls bindViews, which loads the exposition
 * named in the arguments, lets generateMenuSections pick the items from database checks, and
 * installs a fresh adapter; onSyncCompleted repeats that after a data sync. A tap reaches
 * processMenuItemClick through the adapter and is mostly forwarded to MainActivity methods or
 * opens a dialog or activity.
 */
package com.dranomex.leader.parkzoo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.parkzoo.HelpActivity;
import com.dranomex.leader.parkzoo.MainActivity;
import com.dranomex.leader.parkzoo.R;
import com.dranomex.leader.parkzoo.SupportActivity;
import com.dranomex.leader.parkzoo.TicketActivity;
import com.dranomex.leader.parkzoo.dialogs.BroadcastsListDialogFragment;
import com.dranomex.leader.parkzoo.dialogs.ChatMsgListDialogFragment;
import com.dranomex.leader.parkzoo.providers.Broadcast;
import com.dranomex.leader.parkzoo.providers.BroadcastProvider;
import com.dranomex.leader.parkzoo.providers.ExhibitorProvider;
import com.dranomex.leader.parkzoo.providers.ExpoGalleryProvider;
import com.dranomex.leader.parkzoo.providers.ExpoProgramItemProvider;
import com.dranomex.leader.parkzoo.providers.Exposition;
import com.dranomex.leader.parkzoo.providers.ExpositionProvider;
import com.dranomex.leader.parkzoo.providers.MobAppImageProvider;
import com.dranomex.leader.parkzoo.providers.NewsProvider;
import com.dranomex.leader.parkzoo.utils.AuxManager;
import com.dranomex.leader.parkzoo.utils.DatabaseManager;
import com.google.android.material.badge.BadgeDrawable;

import java.util.ArrayList;

public class MainMenuFragment extends Fragment {

    /**
     * The same key names the argument set by newInstance and the extra passed to SupportActivity.
     * Other screens get the id under "expoId" or "EXPO_ID" instead.
     */
    public static final String EXPOSITION_ID_BUNDLE_KEY = "expositionId";
    BadgeDrawable mBadgeDrawable;
    /**
     * Every action the menu can offer. Which cells appear on screen, and in what order, comes from
     * generateMenuSections, not from the declaration order here.
     */
    public enum MainMenuItem{
        additionalInfo,
        orgContacts,
        activationCode,
        description,
        ticket,
        layout,
        drivingDirections,
        businessProgram,
        broadcasts,
        notifications,
        news,
        videoGallery,
        photoGallery,
        expositions,
        language,
        profile,
        reloadData,
        education,
        help,
        techSupport,
        logout,
        contacts,
        participants,
        favorites;

        /**
         * Maps each constant to a localized label. All 24 constants have a case, so the
         * empty-string default is reached only by a constant added without one. Several labels
         * come from drawer or bottom-menu strings rather than main_menu ones.
         */
        public String getTitle(Context context){
            switch (this){
                case news:
                    return context.getResources().getString(R.string.main_menu_item_news);
                case activationCode:
                    return context.getResources().getString(R.string.main_menu_item_activation_code);
                case description:
                    return context.getResources().getString(R.string.main_menu_item_description);
                case drivingDirections:
                    return context.getResources().getString(R.string.main_menu_item_driving_directions);
                case broadcasts:
                    return context.getResources().getString(R.string.main_menu_item_broadcasts);
                case notifications:
                    return context.getResources().getString(R.string.main_menu_item_notifications);
                case ticket:
                    return context.getResources().getString(R.string.main_menu_item_ticket);
                case layout:
                    return context.getResources().getString(R.string.main_menu_item_layout);
                case businessProgram:
                    return context.getResources().getString(R.string.main_menu_item_business_program);
                case language:
                    return context.getResources().getString(R.string.main_menu_item_language);
                case reloadData:
                    return context.getResources().getString(R.string.main_menu_item_reload_data);
                case profile:
                    return context.getResources().getString(R.string.main_menu_item_account);
                case logout:
                    return context.getResources().getString(R.string.main_menu_item_exit);
                case education:
                    return context.getResources().getString(R.string.main_menu_item_education);
                case expositions:
                    return context.getResources().getString(R.string.main_menu_item_expositions);
                case techSupport:
                    return context.getResources().getString(R.string.main_menu_item_support);
                case help:
                    return context.getResources().getString(R.string.main_menu_item_help);
                case videoGallery:
                    return context.getResources().getString(R.string.main_menu_item_video_gallery);
                case photoGallery:
                    return context.getResources().getString(R.string.main_menu_item_photo_gallery);
                case orgContacts:
                    return context.getResources().getString(R.string.main_menu_item_org_contacts);
                    case additionalInfo:
                        return context.getResources().getString(R.string.main_menu_item_novelties);
                    case contacts:
                        return context.getResources().getString(R.string.drawer_item_meets);
                    case participants:
                        return context.getResources().getString(R.string.bottom_menu_participants);
                    case favorites:
                        return context.getResources().getString(R.string.bottom_menu_favorites);
                default:
                    return "";
            }
        }

        /**
         * Returns the icon resource id for a cell. As in getTitle, every current constant has a
         * case, and arrow_decision is the fallback for any constant added without one.
         */
        public int getDrawable(){
            switch (this){
                case additionalInfo:
                    return R.drawable.new_box;
                case news:
                    return R.drawable.view_day;
                case broadcasts:
                    return R.drawable.cast_connected;
                case activationCode:
                    return R.drawable.lock_open_outline;
                case description:
                    return R.drawable.file_document;
                case drivingDirections:
                    return R.drawable.car;
                case ticket:
                    return R.drawable.ticket_account;
                case language:
                    return R.drawable.web;
                case layout:
                    return R.drawable.map;
                case businessProgram:
                    return R.drawable.calendar_range;
                case reloadData:
                    return R.drawable.autorenew;
                case profile:
                    return R.drawable.account_circle;
                case logout:
                    return R.drawable.exit_to_app;
                case education:
                    return R.drawable.school;
                case expositions:
                    return R.drawable.calendar_clock;
                case techSupport:
                    return R.drawable.ic_action_support_request_large;
                case notifications:
                    return R.drawable.bell;
                case help:
                    return R.drawable.help_circle;
                case videoGallery:
                    return R.drawable.play_box_multiple;
                case photoGallery:
                    return R.drawable.image_multiple;
                case orgContacts:
                    return R.drawable.card_account_mail;
                case contacts:
                    return R.drawable.account_multiple;
                case participants:
                    return R.drawable.briefcase_variant;
                case favorites:
                    return R.drawable.heart_grey_menu;
                default:
                    return R.drawable.arrow_decision;
            }
        }
    }

    /**
     * Pairs a header title with the items shown beneath it. The list is held by reference, so
     * items added after the section is put in mMenuSections still show up in it, and
     * generateMenuSections relies on that.
     */
    public class MainMenuSection{
        private String mTitle;
        private ArrayList<MainMenuItem> mMenuItems;

        public MainMenuSection(String title, ArrayList<MainMenuItem> menuItems) {
            mTitle = title;
            mMenuItems = menuItems;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        /**
         * Returns the live list, not a copy, so changes made through it alter the section.
         */
        public ArrayList<MainMenuItem> getMenuItems() {
            return mMenuItems;
        }
    }

    private static final String LOG_TAG = "MenuFragment";

    /**
     * Set in onAttach and cleared in onDetach. It supplies the user GUID and the search toggle.
     */
    private ExpositionFragment.MainFragmentInterface mCallbackListener;
    /**
     * The host context from onAttach. It is null after onDetach, so code that reads it must run
     * only while the fragment is attached, as onSyncCompleted checks.
     */
    private Context mContext;
    private DatabaseManager mDatabaseManager;

    /**
     * Cached across onCreateView calls, so the same view tree, with its RecyclerView and
     * decorations, is handed back when the fragment's view is recreated.
     */
    private View mView;

    /**
     * Cleared and refilled by generateMenuSections. The adapter receives this same list object.
     */
    private ArrayList<MainMenuSection> mMenuSections = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private MainMenuItemsAdapter mMainMenuItemsAdapter;

    /**
     * Loaded by bindViews and null until then. Every menu action that reads its id assumes
     * bindViews has succeeded.
     */
    private Exposition mExposition;

    /**
     * Storing the id in the arguments lets it survive fragment recreation. bindViews reads it back
     * with the same key.
     */
    public static MainMenuFragment newInstance(long expositionId){
        MainMenuFragment fragment = new MainMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXPOSITION_ID_BUNDLE_KEY, expositionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call and reuses the cached tree later. attachToRoot is false
        // because the fragment manager adds the returned view to the container itself.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_menu, container, false);
        }

        mRecyclerView = mView.findViewById(R.id.menuRecyclerView);

        return mView;
    }

    /**
     * Rebuilds mMenuSections for mExposition from database lookups, and needs mExposition and
     * mContext to be set, which bindViews ensures first. Each section is added to the list before
     * its items and then filled through the shared reference. Conditional items appear only when
     * the matching data exists, so the grid shrinks for expositions with little content.
     */
    public void generateMenuSections(){

        // Every provider is built from the same database handle and the user's desired language,
        // so each menu check reads data for the current language.
        BroadcastProvider broadcastProvider = new BroadcastProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());
        ArrayList<Broadcast> broadcasts = broadcastProvider.selectByExpositionId(mExposition.getId());

        NewsProvider newsProvider = new NewsProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());

        MobAppImageProvider mobAppImageProvider = new MobAppImageProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());

        ExhibitorProvider exhibitorProvider = new ExhibitorProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());

        // image type ids: 3 - driving directions, 4 - layout, 2 - instruction
        boolean hasDrivingDirections = mobAppImageProvider.hasImages(mExposition.getId(), 3L);
        boolean hasLayoutImages = mobAppImageProvider.hasImages(mExposition.getId(), 4L);
        // The layout cell appears when there are layout images, or when exhibitors have scheme
        // positions even without any images.
        boolean hasLayout = hasLayoutImages || exhibitorProvider.hasSchemePos(mExposition.getId());
        boolean hasEducationImages = mobAppImageProvider.hasImages(mExposition.getId(), 2L);

        ExpositionProvider expositionProvider = new ExpositionProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());
        ExpoProgramItemProvider expoProgramItemProvider = new ExpoProgramItemProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());
        boolean hasBusinessProgram = expoProgramItemProvider.hasExpoProgramItems(mExposition.getId());

        // The broadcast list is fetched here only to test whether it is empty. showBroadcasts
        // queries it again at click time.
        boolean hasBroadcasts = broadcasts.size() > 0;

        // Clearing first means repeated calls, for example from onSyncCompleted, replace the menu
        // rather than append a second copy.
        mMenuSections.clear();

        ArrayList<MainMenuItem> menuItems;

        menuItems = new ArrayList<>();
        mMenuSections.add(new MainMenuSection(mContext.getResources().getString(R.string.main_menu_section_event), menuItems));
        // The ticket cell needs a visitor code; a null or empty code hides it.
        if (!TextUtils.isEmpty(mExposition.getVisitorCode()))
            menuItems.add(MainMenuItem.ticket);
        menuItems.add(MainMenuItem.description);
        if (hasBusinessProgram)
            menuItems.add(MainMenuItem.businessProgram);
        menuItems.add(MainMenuItem.participants);
        if (hasLayout)
            menuItems.add(MainMenuItem.layout);
        if (hasDrivingDirections)
            menuItems.add(MainMenuItem.drivingDirections);
        if (newsProvider.hasNewsForExposition(mExposition.getId()))
            menuItems.add(MainMenuItem.news);
        if (mExposition.hasAdditionalInfo())
            menuItems.add(MainMenuItem.additionalInfo);
        ExpoGalleryProvider expoGalleryProvider = new ExpoGalleryProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());
        // The photo gallery cell needs at least one gallery entry for this exposition.
        int countPhoto = expoGalleryProvider.selectExpoGalleryCount(mExposition.getId());
        if (countPhoto > 0)
            menuItems.add(MainMenuItem.photoGallery);

        // Contacts, favorites and notifications are added unconditionally, like description and
        // participants above.
        menuItems.add(MainMenuItem.contacts);

        menuItems.add(MainMenuItem.favorites);
        menuItems.add(MainMenuItem.notifications);
        if (hasBroadcasts)
            menuItems.add(MainMenuItem.broadcasts);

        ArrayList<Integer> expoIds = expositionProvider.selectAvailableExpositionIds();
        // Switching expositions is offered only when more than one exposition id is available.
        // With one or none there is nothing to switch to.
        if (expoIds.size() > 1) {
            menuItems.add(MainMenuItem.expositions);
        }

        if(mExposition.hasContactInfo())
            menuItems.add(MainMenuItem.orgContacts);

        menuItems = new ArrayList<>();
        if (menuItems.size() > 0){
            mMenuSections.add(new MainMenuSection(mContext.getResources().getString(R.string.main_menu_section_materials), menuItems));
        }

        // Settings always holds language, profile and reload data. Only the activation code
        // depends on the exposition.
        menuItems = new ArrayList<>();
        mMenuSections.add(new MainMenuSection(mContext.getResources().getString(R.string.main_menu_section_settings), menuItems));
        menuItems.add(MainMenuItem.language);
        // The activation-code cell is hidden for expositions that are available in manager mode.
        if (!mExposition.isAvailableAsForManager())
            menuItems.add(MainMenuItem.activationCode);
        menuItems.add(MainMenuItem.profile);
        menuItems.add(MainMenuItem.reloadData);

        menuItems = new ArrayList<>();
        // Help and support are always present. The education cell needs instruction images, which
        // are image type 2.
        mMenuSections.add(new MainMenuSection(mContext.getResources().getString(R.string.main_menu_section_help), menuItems));
        menuItems.add(MainMenuItem.help);
        if (hasEducationImages)
            menuItems.add(MainMenuItem.education);
        menuItems.add(MainMenuItem.techSupport);
        menuItems.add(MainMenuItem.logout);

    }

    public void updateBadge(int notifyCount) {
    }

    /**
     * Sends a tapped item to its action. Constants without a case, such as videoGallery, do
     * nothing. Cases that cast getActivity() straight to MainActivity assume that host, while the
     * helpers with instanceof checks skip the call for any other host.
     */
    public void processMenuItemClick(MainMenuItem menuItem) {

        switch (menuItem) {
            case broadcasts:
                showBroadcasts();
                break;
            case notifications:
                showNotifications();
                break;
            case activationCode:
                showActivationDialog();
                break;
            case description:
                showDescription();
                break;
            case drivingDirections:
                showDrivingDirections();
                break;
            case ticket:
                showTicket();
                break;
            case layout:
                showLayout();
                break;
            case education:
                MainActivity activity = (MainActivity) getActivity();
                if(activity != null){
                    activity.showInstruction();
                }
                break;
            case businessProgram:
                showBusinessProgram();
                break;
            case language:
                showLanguageDialog();
                break;
            case profile:
                showProfileActivity();
                break;
            case reloadData:
                reloadData();
                break;
            case logout:
                showLogoutDialog();
                break;
            case help:
                Intent intent = new Intent(mContext, HelpActivity.class);
                // HelpActivity receives type_id 2 for expositions available in manager mode and 1
                // otherwise.
                int typeId = mExposition.isAvailableAsForManager() ? 2 : 1;
                intent.putExtra("type_id", typeId);
                startActivity(intent);
                break;
            case techSupport:
                showSupport();
                break;
            case expositions:
                showExpositions();
                break;
            case favorites:
                showFavorites();
                break;
            case participants:
                showParticipants();
                break;
            case contacts:
                showContacts();
                break;
            case news:
                showNewsActivity();
                break;
            case orgContacts:
                showOrgContacts();
                break;
            case additionalInfo:
                showAdditionalInfo();
                break;
            case photoGallery:
                showPhotoGallery();
                break;
        }
    }

    /**
     * Forwards to the host only when it is a MainActivity. Any exception is printed and swallowed,
     * so a failed navigation leaves the menu in place; the helpers below follow the same pattern.
     */
    private void showPhotoGallery() {
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).showGalleryFragment();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showExpositions() {

        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).showExpositionsActivity();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadData() {
        try {
            // A throwaway WebView is created only to clear the app's WebView cache, disk files
            // included, before the host reloads the data.
            WebView web = new WebView(mContext);
            web.clearCache(true);
            FragmentActivity activity = getActivity();
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).reloadData();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProfileActivity() {
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).showProfileActivity();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLogoutDialog() {
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).showLogoutDialog();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLanguageDialog() {
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).showLanguageDialog();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNewsActivity() {
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).showNewsActivity();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activation-code item opens the host's promo-code dialog.
     */
    private void showActivationDialog() {
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).showOnlyPromocodeDialog();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts SupportActivity with the exposition id under EXPOSITION_ID_BUNDLE_KEY. Unlike the
     * MainActivity helpers, it has no try block.
     */
    private void showSupport() {
        Intent i = new Intent(mContext, SupportActivity.class);
        i.putExtra (EXPOSITION_ID_BUNDLE_KEY, mExposition.getId());
        startActivity(i);
    }

    private void showTicket() {
        Intent i = new Intent(mContext, TicketActivity.class);
        i.putExtra ("expoId", mExposition.getId());
        Activity activity = getActivity();
        if (activity != null) {
            // Started from the activity rather than the fragment, so request code 901 and its
            // result go to the activity's onActivityResult, not to this fragment.
            activity.startActivityForResult(i, 901);
        }
    }

    private void showBroadcasts() {
        BroadcastProvider broadcastProvider = new BroadcastProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());
        ArrayList<Broadcast> broadcasts = broadcastProvider.selectByExpositionId(mExposition.getId());
        // Exactly one broadcast opens streaming directly; zero or several show the list dialog.
        // For example, one result calls showStreamingActivity with that broadcast's id, and three
        // results open the dialog with the exposition id under "EXPO_ID".
        if (broadcasts.size() == 1) {
            MainActivity activity = (MainActivity) getActivity();
            if(activity != null){
                activity.showStreamingActivity(broadcasts.get(0).getId());
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("EXPO_ID", mExposition.getId());
            BroadcastsListDialogFragment f = BroadcastsListDialogFragment.newInstance(bundle);
            // The child fragment manager ties the dialog to this fragment's lifecycle.
            f.show(getChildFragmentManager(), "broadcastsListDialogFragment");
        }
    }

    /**
     * Loads the exposition, regenerates the sections and installs a new adapter whose click
     * callback maps a position back to a menu item. Without arguments it returns at once, and a
     * missing key reads as id 0. Any exception is printed and leaves the previous adapter in
     * place.
     */
    public void bindViews() {
        try {
            Bundle bundle = getArguments();
            if (bundle == null) return;
            long expositionId = bundle.getLong(EXPOSITION_ID_BUNDLE_KEY);

            ExpositionProvider expositionProvider = new ExpositionProvider(mDatabaseManager.getDb(), AuxManager.getInstance(mContext).getDesiredLanguage());
            mExposition = expositionProvider.select(expositionId);

            generateMenuSections();

            mMainMenuItemsAdapter = new MainMenuItemsAdapter(mContext, mMenuSections, new MainMenuItemViewHolder.MainMenuItemListener() {
                @Override
                public void onClick(int position) {
                    Object object = mMainMenuItemsAdapter.getItem(position);
                    // Only MainMenuItem entries are dispatched; any other object at the tapped
                    // position is ignored.
                    if (object instanceof  MainMenuItem) {
                        processMenuItemClick((MainMenuItem) object);
                    }
                }
            });

            mRecyclerView.setAdapter(mMainMenuItemsAdapter);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Favorites, participants and contacts switch the host's bottom navigation tab instead of
     * opening a separate screen.
     */
    private void showFavorites() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            activity.setBottomMenuItem(R.id.navigation_favorites);
        }
    }

    private void showParticipants() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            activity.setBottomMenuItem(R.id.navigation_exhibitors);
        }
    }

    private void showContacts() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            activity.setBottomMenuItem(R.id.navigation_meets);
        }
    }

    private void showDescription() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            activity.showInfoFragment();
        }
    }

    private void showOrgContacts() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            activity.showOrgContactsFragment();
        }
    }

    private void showAdditionalInfo() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            activity.showAdditionalInfoFragment();
        }
    }

    private void showLayout() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            // The layout item and the driving-directions item both open the map fragment, with
            // this flag true here and false in showDrivingDirections.
            activity.showMapFragment(true);
        }
    }

    /**
     * Public, unlike the other show methods. The notifications list dialog gets the exposition id
     * under "EXPO_ID" and is owned by the child fragment manager.
     */
    public void showNotifications() {
        Bundle bundle = new Bundle();
        bundle.putLong("EXPO_ID", mExposition.getId());
        ChatMsgListDialogFragment f = ChatMsgListDialogFragment.newInstance(bundle);
        f.show(getChildFragmentManager(), "chatMsgListDialogFragment");
    }

    private void showBusinessProgram() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            activity.showBusinessProgram();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews runs first so the adapter exists before the span lookup below queries it.
        bindViews();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        float dpIconWidth = 120;
        // The column count is the screen width in dp divided by a 120 dp cell, rounded down. For
        // example, 1080 px at density 3.0 is 360 dp, which gives 3 columns.
        final int columns = (int) Math.floor(dpWidth / dpIconWidth);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers fill a whole row, so they never share it with grid cells.
                // Every other type takes one column. This reads mMainMenuItemsAdapter, so
                // bindViews must have created it before the first layout pass.
                int type = mMainMenuItemsAdapter.getItemViewType(position);
                if (type != MainMenuItemsAdapter.SECTION_VIEW_TYPE) {
                    return 1;
                } else {
                    return columns;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        // The view is reused across onCreateView calls, so the decoration is added only once.
        // Adding it again would stack the offsets.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new ItemDecoration(layoutManager.getSpanCount()));
        }
    }
    private void showDrivingDirections() {
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null){
            // Same map fragment as showLayout, with the flag false.
            activity.showMapFragment(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            // The host must implement MainFragmentInterface, and a failed cast is rethrown with a
            // clearer message. The database manager is bound to the user GUID the host reports.
            mCallbackListener = (ExpositionFragment.MainFragmentInterface) context;
            mDatabaseManager = DatabaseManager.getInstance(mContext, mCallbackListener.getUserGUID());
        } catch (ClassCastException e) {
            throw new ClassCastException(mContext.toString()
                    + " must implement MainFragmentInterface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Context and listener are released here, but mDatabaseManager stays set.
        mContext = null;
        mCallbackListener = null;
    }

    /**
     * Called after a data sync to rebuild the menu. The isAdded guard keeps it from running while
     * mContext is null after detach.
     */
    public void onSyncCompleted(){
        if (!isAdded()){
            return;
        }
        bindViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MainActivity activity = (MainActivity)getActivity();
            // Any failure here, such as a host that is not a MainActivity or a missing action bar,
            // is printed and ignored.
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is null only while the fragment is detached.
        if (mCallbackListener != null) {
            mCallbackListener.setSearchVisibility(false);
        }
    }

    /**
     * Gives grid cells vertical spacing based on the span count it is built with. That count must
     * be positive, since it is the divisor below.
     */
    public class ItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpanCount = 0;

        public ItemDecoration(int spanCount) {
            mSpanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Counts the items left over in an incomplete last row; 11 items over 3 columns leave
            // 2. The condition then tests whether this item lies in the last row when rows are
            // full, or is the very last item when they are not.
            float orphanCount = parent.getAdapter().getItemCount() % mSpanCount;
            if ((orphanCount == 0 && parent.getAdapter().getItemCount() - (parent.getChildAdapterPosition(view) + 1) < mSpanCount) || (orphanCount != 0 && parent.getAdapter().getItemCount() == position + 1)) {
                // Both branches give 20 px above and below, so every item, last row included, gets
                // the same spacing. The values are pixels, not dp.
                outRect.top = 20;
                outRect.bottom = 20;
            } else {
                outRect.top = 20;
                outRect.bottom = 20;
            }
        }
    }


}
