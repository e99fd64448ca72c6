/*
 * Serves as the central controller: static helpers show prompts, alerts, dialogs and screens, and
 * the replies decoded by Dispatcher land in its show and handle methods, which reuse the current
 * screen when its screenName matches and otherwise create one. Menu items made once in the
 * constructor carry numeric ids that perform dispatches, usually by showing the waiting prompt
 * with showHome and sending a NetCommands request whose reply later dismisses it. The instance is
 * also the command listener of the camera Form, and static state is reset through cinitclone and
 * clears, registered with Static under id 11.
 */
package app.game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import lib.Display;
import lib.Form;
import lib.MIDlet;

public final class Game extends MainScreen implements Action, CommandListener {
    /**
     * The screen last built by showSpecialList or showSpecialGrid; Dispatcher stores the grid one
     * as the table session.
     */
    public static MainScreen activeView;

    /**
     * Looked up once by getHotline and replaced by callHotline after a successful call.
     */
    private static String hotline;

    /**
     * The entry from reply 100; its id picks the room in perform and the profile mode in
     * handleMessage, and restart clears it.
     */
    public static ItemEntry currentChat;
    /**
     * setCounter keeps counter and counterText in step.
     */
    public static int counter;
    public static String counterText;
    public static boolean initialized;

    /**
     * Passed as the listener to the camera Form and to SmsScreen.
     */
    public static Game instance;

    public static MenuItem2 closeItem;
    private static MenuItem2 page6Item;
    private static MenuItem2 roomItem;
    private static MenuItem2 onlineItem;
    private static MenuItem2 gamesItem;
    private static MenuItem2 newsItem;
    private static MenuItem2 shopItem;
    private static MenuItem2 settingsItem;
    private static MenuItem2 eventsItem;

    private static MenuItem2 kind3Item;
    private static MenuItem2 actionItem2;
    private static MenuItem2 kind13Item;
    private static MenuItem2 kind2Item;
    private static MenuItem2 kind11Item;
    private static MenuItem2 kind8Item;
    private static MenuItem2 kind5Item;
    private static MenuItem2 kind9Item;

    private static MenuItem2 kind1Item;
    private static MenuItem2 kind12Item;
    private static MenuItem2 page3Item;

    private static MenuItem2 pickMenuItem;

    private static MenuItem2 resumeItem;
    private static MenuItem2 backItem;

    private static MenuItem2 sendFeedbackItem;

    private static MenuItem2 challengeConfirmItem;
    private static MenuItem2 openRoomItem;

    public static MenuItem2 defaultItem;
    public static MenuItem2 feedbackItem;
    public static MenuItem2 editItem;
    public static MenuItem2 loginItem;
    public static MenuItem2 signupItem;
    public static MenuItem2 resetItem;

    public static MenuItem2 quickLoginItem;
    public static MenuItem2 logoutItem;
    public static MenuItem2 challengeItem;

    public static MenuItem2 matchesItem;
    public static MenuItem2 pickOnlineItem;
    public static MenuItem2 pickByTypeItem;

    public static MenuItem2 buzzItem;
    private static MenuItem2 messagesItem;

    /**
     * Kind numbers paired with their labels, rebuilt by updateLabels after a language change.
     */
    public static NameTable[] items;
    private static byte[] selectedTypes;
    /**
     * The type list from reply 117 or the fixed list of menu id 14, turned into typedMenu by
     * buildMenu.
     */
    private static Vector pendingTypes;
    /**
     * Set to 1 by menu id 1 and to 2 by id 108.
     */
    public static byte mode;

    public static MenuItem[] menuEntries;
    public static MenuItem[] typedMenu;
    public static MenuItem[] extraMenu;
    public static String currentName;

    public static String lastMessage;
    /**
     * From reply 105; sent again by Board's refresh and by menu id 43.
     */
    public static byte lastType;
    public static boolean ready;

    /**
     * The camera fields live from startCapture until stopCapture nulls them.
     */
    private static VideoControl videoControl;
    private static Player player;
    private static Command cancelCommand;
    private static Command captureCommand;
    private static Action captureListener;

    static {
        Static.regClass(11);
        cinitclone();
    }

    public static void restoreDisplay() {
        Display2.host.close();
    }

    /**
     * Called from other threads; Display2.tick drains pendingEvents on the next frame.
     */
    public static void addEvent(Event event) {
        pendingEvents.addElement(event);
        event.queued = true;
    }

    public static void exitApp() {
        Display2.paused = false;
        // The connection is closed and the MIDlet destroyed before the shared references are
        // dropped; nulling host also ends the Display2 loop.
        if (NetCommands.connection != null) {
            NetCommands.connection.disconnect();
        }
        if (Display2.host != null) {
            Display2.host.midlet.notifyDestroyed();
        }
        activeView = null;

        instance = null;
        currentChat = null;
        Display2.host = null;
    }

    public static void beginModal() {
        Display2.modal = true;
    }

    /**
     * Lets tick draw again and puts the canvas back in front.
     */
    private static void endModal() {
        Display2.modal = false;
        Display2.host.close();
    }

    public static void showMessage(String message) {
        showMessage(message, false);
    }

    public static void showMessage(String message, boolean replace) {
        Dialog.show(message, null, closeItem, null, replace);
    }

    public static void showHome(String message) {
        showHome(message, false);
    }

    /**
     * The waiting prompt uses style 2, the only style dismissPrompt closes, which is how a reply
     * removes it; it replaces the active dialog on the next update.
     */
    public static void showHome() {
        showHome(true);
    }

    public static void showHome(boolean replace) {
        showHome(Resources.get(262), replace);
    }

    /**
     * The prompt's only key is defaultItem, id 31, which closes the dialog.
     */
    public static void showHome(String message, boolean replace) {
        Prompt prompt = new Prompt(message, null, defaultItem, null, 2);
        prompt.popup(replace);
    }

    public static void showDialog(String message, MenuItem2 okItem, MenuItem2 cancelItem) {
        Dialog.show(message, null, okItem, cancelItem, true);
    }

    public static void showAlert(String message, boolean replace) {
        Dialog.showAlert(message, null, closeItem, null, replace);
    }

    public static void showAlert(String message) {
        showAlert(message, true);
    }

    public static void showHelp() {
        HelpScreen help = new HelpScreen();
        help.load();
        help.popup(true);
    }

    public static void showRanking(Vector vector) {
        RankingMenu ranking = new RankingMenu(vector);
        ranking.show(1, true);
    }

    /**
     * Each item's id selects its case in perform; the labels are set again by updateLabels after a
     * language change.
     */
    public Game() {
        kind3Item = new MenuItem2(1, Resources.get(300), this);
        actionItem2 = new MenuItem2(2, Resources.get(300), this);
        kind2Item = new MenuItem2(3, Resources.get(300), this);
        kind11Item = new MenuItem2(4, Resources.get(300), this);
        kind8Item = new MenuItem2(5, Resources.get(300), this);
        kind5Item = new MenuItem2(6, Resources.get(300), this);
        kind9Item = new MenuItem2(7, Resources.get(300), this);
        kind1Item = new MenuItem2(8, Resources.get(300), this);
        kind12Item = new MenuItem2(108, Resources.get(300), this);
        kind13Item = new MenuItem2(109, Resources.get(300), this);
        page3Item = new MenuItem2(9, Resources.get(300), this);
        messagesItem = new MenuItem2(10, Resources.get(300), this);
        page6Item = new MenuItem2(11, Resources.get(300), this);
        roomItem = new MenuItem2(12, Resources.get(300), this);
        onlineItem = new MenuItem2(13, Resources.get(300), this);
        gamesItem = new MenuItem2(14, Resources.get(300), this);
        newsItem = new MenuItem2(15, Resources.get(300), this);
        shopItem = new MenuItem2(16, Resources.get(300), this);
        settingsItem = new MenuItem2(17, Resources.get(300), this);
        eventsItem = new MenuItem2(18, Resources.get(300), this);
        new MenuItem2(19, Resources.get(241), this);
        closeItem = new MenuItem2(30, Resources.get(241), this);
        defaultItem = new MenuItem2(31, Resources.get(31), this);
        loginItem = new MenuItem2(32, Resources.get(30), this);
        resetItem = new MenuItem2(33, Resources.get(49), this);
        backItem = new MenuItem2(34, Resources.get(50), this);
        quickLoginItem = new MenuItem2(35, Resources.get(149), this);
        logoutItem = new MenuItem2(36, Resources.get(184), this);
        signupItem = new MenuItem2(37, Resources.get(350), this);
        challengeItem = new MenuItem2(38, Resources.get(364), this);
        challengeConfirmItem = new MenuItem2(39, Resources.get(241), this);
        pickMenuItem = new MenuItem2(40, Resources.get(169), this);
        matchesItem = new MenuItem2(41, Resources.get(391), this);
        pickOnlineItem = new MenuItem2(42, Resources.get(127), this);
        pickByTypeItem = new MenuItem2(43, Resources.get(347), this);
        editItem = new MenuItem2(44, Resources.get(97), this);
        feedbackItem = new MenuItem2(45, Resources.get(51), this);
        sendFeedbackItem = new MenuItem2(46, Resources.get(241), this);
        openRoomItem = new MenuItem2(47, Resources.get(241), this);
        buzzItem = new MenuItem2(48, "Buzz", this);
        resumeItem = new MenuItem2(49, Resources.get(50), this);
    }

    public static String getAppName() {
        return Display2.host.midlet.getAppProperty("MIDlet-Name");
    }

    public static String getAppVersion() {
        return Display2.host.midlet.getAppProperty("MIDlet-Version");
    }

    public static String getAppVendor() {
        return Display2.host.midlet.getAppProperty("MIDlet-Vendor");
    }

    /**
     * A value in preferences wins over the application property; the result is cached, so later
     * preference changes are seen only through callHotline.
     */
    public static String getHotline() {
        if (hotline == null) {
            hotline = Preferences.getString("Hotline");
            if (hotline == null) {
                hotline = Display2.host.midlet.getAppProperty("Hotline");
            }
        }
        return hotline;
    }

    public static void initApp(MIDlet midlet) {
        // The loop thread starts first, then the Provider property is read and the splash screen
        // runs StartupTask.
        Display2.attach(midlet).start();
        NetCommands.provider = Integer.parseInt(Display2.host.midlet.getAppProperty("Provider"));

        AppInfo.version = getAppVersion() + "Beta";

        new SplashScreen(new StartupTask()).display(0);
    }

    public static void loadLanguage() {
        // An unset or unknown preference falls back to language 0 and stores that choice, so the
        // next start finds a known value.
        String language = Preferences.getString("lang");
        if ("L_VI".equals(language)) {
            Resources.language = 0;
            NetCommands.helpUrl = "http://ip.gameportal.example/help.txt";
            NetCommands.legalUrl = "http://ip.gameportal.example/legal.txt";
        } else if ("L_EN".equals(language)) {
            Resources.language = 1;
            NetCommands.helpUrl = "http://ip.gameportal.example/help_en.txt";
            NetCommands.legalUrl = "http://ip.gameportal.example/legal_en.txt";
        } else {
            Resources.language = 0;
            Preferences.putString("lang", "L_VI");
            NetCommands.helpUrl = "http://ip.gameportal.example/help.txt";
            NetCommands.legalUrl = "http://ip.gameportal.example/legal.txt";
        }
    }

    public static void vibrate() {
        // A setting of 0 turns vibration off; any other value is copied into host.vibration after
        // a 500 ms vibration.
        if (SettingsScreen.settings[1] == 0) {
            return;
        } else {
            Display.getDisplay(Display2.host.midlet).vibrate(500);
            Display2.host.vibration = SettingsScreen.settings[1];
        }
    }

    /**
     * Must run after Resources.language changes so the shared items show text in the new language.
     */
    public static void updateLabels() {
        kind3Item.label = Resources.get(300);
        actionItem2.label = Resources.get(300);
        kind13Item.label = Resources.get(300);
        kind2Item.label = Resources.get(300);
        kind11Item.label = Resources.get(300);
        kind8Item.label = Resources.get(300);
        kind5Item.label = Resources.get(300);
        kind9Item.label = Resources.get(300);
        kind1Item.label = Resources.get(300);
        kind12Item.label = Resources.get(300);
        page3Item.label = Resources.get(300);
        messagesItem.label = Resources.get(300);
        page6Item.label = Resources.get(300);
        roomItem.label = Resources.get(300);
        onlineItem.label = Resources.get(300);
        gamesItem.label = Resources.get(300);
        newsItem.label = Resources.get(300);
        shopItem.label = Resources.get(300);
        settingsItem.label = Resources.get(300);
        eventsItem.label = Resources.get(300);
        closeItem.label = Resources.get(241);
        defaultItem.label = Resources.get(31);
        loginItem.label = Resources.get(30);
        resetItem.label = Resources.get(49);
        backItem.label = Resources.get(50);
        quickLoginItem.label = Resources.get(149);
        logoutItem.label = Resources.get(184);
        signupItem.label = Resources.get(350);
        challengeItem.label = Resources.get(364);
        challengeConfirmItem.label = Resources.get(241);
        pickMenuItem.label = Resources.get(169);
        matchesItem.label = Resources.get(391);
        pickOnlineItem.label = Resources.get(127);
        pickByTypeItem.label = Resources.get(347);
        editItem.label = Resources.get(97);
        feedbackItem.label = Resources.get(51);
        sendFeedbackItem.label = Resources.get(241);
        items = new NameTable[]{
                new NameTable(3, Resources.get(357)), new NameTable(13, Resources.get(254)),
                new NameTable(11, Resources.get(20)), new NameTable(2, Resources.get(398)),
                new NameTable(1, Resources.get(38)), new NameTable(12, Resources.get(356)),
                new NameTable(5, Resources.get(58)), new NameTable(8, Resources.get(351)),
                new NameTable(9, Resources.get(59))
        };
        Dispatcher.menuItem.label = Resources.get(374);
    }

    /**
     * Array order is the order shown by Config; the first constructor argument of each entry does
     * not follow that order.
     */
    public static void buildMenuEntries() {
        SoundItem soundItem = new SoundItem(1, Resources.get(198), messagesItem);
        VibrateItem vibrateItem = new VibrateItem(8, Resources.get(108), page6Item);
        HintItem hintItem = new HintItem(0, Resources.get(305), roomItem);
        menuEntries = new MenuItem[]{
                new MenuItem(2, Resources.get(135), gamesItem),
                new MenuItem(3, Resources.get(330), shopItem),
                new MenuItem(4, Resources.get(274), newsItem),
                new MenuItem(5, Resources.get(44), onlineItem), vibrateItem, soundItem,
                new MenuItem(6, Resources.get(329), settingsItem),
                new MenuItem(7, Resources.get(270), eventsItem), hintItem
        };
    }

    /**
     * An empty list returns at once and leaves the previous typedMenu and selectedTypes in place.
     */
    private static void buildMenu(Vector vector) {
        if (vector.isEmpty()) {
            return;
        }
        selectedTypes = new byte[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            Byte type = (Byte) vector.elementAt(i);
            selectedTypes[i] = type.byteValue();
        }
        // One slot per type plus a fixed last entry; types other than 3, 13 and 12 leave a null
        // slot, so [3, 13, 12] gives kind3, kind13, kind12 and the page-3 entry.
        typedMenu = new MenuItem[selectedTypes.length + 1];
        typedMenu[selectedTypes.length] = new MenuItem(2, Resources.get(203), page3Item);
        for (int i = 0; i < selectedTypes.length; i++) {
            switch (selectedTypes[i]) {
                case 3:
                    typedMenu[i] = new MenuItem(1, Resources.get(357), kind3Item);
                    break;
                case 13:
                    typedMenu[i] = new MenuItem(0, Resources.get(254), kind13Item);
                    break;
                case 12:
                    typedMenu[i] = new MenuItem(3, Resources.get(356), kind12Item);
                    break;
                default:
                    typedMenu[i] = null;
                    break;
            }
        }
        GameMenuScreen menu = new GameMenuScreen();
        menu.show(1, true);
    }

    /**
     * A null cancel item falls back to defaultItem, which only closes the dialog.
     */
    public static ChoiceDialog createDialog(String title, MenuItem2 okItem, MenuItem2 cancelItem, int inputType) {
        ChoiceDialog dialog = new ChoiceDialog(title, okItem, cancelItem != null ? cancelItem : defaultItem, inputType);
        dialog.popup(true);
        return dialog;
    }

    // The eighth text argument is not shown in the dialog.
    public static void saveEntry(int cursor, String name,
                                 String level, String attack, String attackBonus, String element,
                                 String rank, String hp, String location) {
        // The dialog pops up while the request for the same id goes out; its reply fills in the
        // rest.
        InfoDialog info = new InfoDialog();
        info.cursor = cursor;
        info.name = name;
        info.job = level;
        info.attack = attack;
        info.attackBonus = attackBonus;
        info.element = element;
        info.rank = rank;
        info.location = location;

        NetCommands.requestInfo(info.cursor, (byte) 0);
        info.popup(true);
    }

    public static void showPlayerList(Vector vector) {
        PlayerList playerList = new PlayerList();
        playerList.setPlayers(vector);
        playerList.show(1, true);
    }

    /**
     * Reuses a profile screen that is already current; otherwise the current screen is pushed for
     * back navigation and a new one opens in mode 0 for the currentChat's own id and mode 1 for
     * anyone else, with the second flag true unless the data is hidden. Exceptions are swallowed,
     * so a failure leaves the screen as it was.
     */
    public static void handleMessage(ItemData data) {
        try {
            Display2.getCurrent().closePopup();
            ProfileScreen profileScreen;
            if ("PROFILE".equals(Display2.getCurrent().screenName)) {
                profileScreen = (ProfileScreen) Display2.getCurrent();
            } else {
                MainScreen.screenStack.push(Display2.getCurrent());
                profileScreen = new ProfileScreen(data != null && currentChat != null && data.userId == currentChat.id ? (byte) 0 : (byte) 1, data == null || !data.hidden);
                profileScreen.display(1);
            }
            if (data != null) {
                profileScreen.setData(data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The fields are applied only when a profile screen is current; otherwise they are dropped
     * after the popup closes.
     */
    public static void handleProfile(int id, String[] strings) {
        Display2.getCurrent().closePopup();
        if ("PROFILE".equals(Display2.getCurrent().screenName)) {
            ((ProfileScreen) Display2.getCurrent()).setFields(id, strings);
        }
    }

    /**
     * The list kind sent is the byte passed in; the waiting prompt covers the time until the
     * reply.
     */
    private static void runAction(byte command) {
        showHome(true);
        NetCommands.requestList(command);
    }

    public final void perform(Object o) {
        // A Command argument only brings the canvas back.
        if (o instanceof Command) {
            Display2.host.close();
            return;
        }
        MenuItem2 item = (MenuItem2) ((Object[]) o)[0];
        switch (item.id) {
            // Id -1 ends the modal state and returns without running any other case.
            case -1:
                endModal();
                return;

            case 1:
                // Ids 1, 3 to 8, 108 and 109 request list kinds 3, 2, 11, 8, 5, 9, 1, 12 and 13,
                // the same kinds as the names of the items that carry them.
                runAction((byte) 3);
                mode = 1;
                break;

            case 3:
                runAction((byte) 2);
                break;
            case 4:
                runAction((byte) 11);
                break;
            case 5:
                runAction((byte) 8);
                break;
            case 6:
                runAction((byte) 5);
                break;
            case 7:
                runAction((byte) 9);
                break;
            case 8:
                runAction((byte) 1);
                break;
            case 9:
                showHome(true);
                NetCommands.requestPage(3);
                break;

            case 10:
                // Does nothing when the message screen is already current.
                if (!"MESSAGE".equals(Display2.getCurrent().screenName)) {
                    MessageScreen messages = new MessageScreen();
                    messages.show(1, true);
                }
                break;

            case 11:
                showHome(true);
                NetCommands.requestPage(6);
                break;
            case 12:
                // Without a current chat entry the room is requested with -1.
                if (currentChat != null) {
                    showHome(true);
                    NetCommands.requestRoom(currentChat.id);
                } else {
                    showHome(true);
                    NetCommands.requestRoom(-1);
                }
                break;
            case 13:
                showHome(true);
                NetCommands.requestOnlineList();
                break;
            case 14:
                // The fixed types 3, 13 and 12 build the menu the same way a reply 117 list does.
                pendingTypes = new Vector();
                pendingTypes.addElement(new Byte((byte) 3));
                pendingTypes.addElement(new Byte((byte) 13));
                pendingTypes.addElement(new Byte((byte) 12));
                buildMenu(pendingTypes);
                break;
            case 15:
                showHome(true);
                NetCommands.requestNews();
                break;
            case 16:
                MainScreen shopScreen = new ShopScreen();
                // The shop starts a fresh back stack.
                MainScreen.screenStack.removeAllElements();
                shopScreen.show(1, true);
                break;
            case 17:
                // The current screen is pushed first; a settings screen that is already current is
                // reused rather than created again.
                MainScreen.screenStack.push(Display2.getCurrent());
                SettingsScreen settingScreen;
                if (!"SETTING".equals(Display2.getCurrent().screenName)) {
                    settingScreen = new SettingsScreen();
                } else {
                    settingScreen = (SettingsScreen) Display2.getCurrent();
                }
                settingScreen.show(1, false);
                break;
            case 18:
                showHome(true);
                NetCommands.requestEvents(1);
                break;
            case 19:
                showHome(true);
                NetCommands.sendInvite(1, currentChat.owner.id, (byte) 0);
                break;
            case 30:
            case 31:
                Display2.getCurrent().closeDialog();
                break;
            case 32:
                // The login callback is set before connecting, and Dispatcher runs and clears it
                // once the connection is up; when already connected it runs at once.
                NetCommands.callback = new LoginCallback(this);
                new ResetCallback(this);
                if (!NetCommands.isConnected()) {
                    showHome(Resources.get(55), false);
                    NetCommands.connect();
                    return;
                }
                NetCommands.callback.perform(null);
                break;
            case 33:
                showHome(true);
                Preferences.reset(0);
                showMessage(Resources.get(281), true);
                break;
            case 34:
                MainScreen.switchTo(null);
                break;
            case 35:
                showHome(true);
                (new Thread(new LoginTask(this))).start();
                break;
            case 36:
                showHome(true);
                (new Thread(new LogoutTask(this))).start();
                break;
            case 37:
                // When already connected the callback runs and is cleared here; otherwise the
                // connect event runs and clears it.
                NetCommands.callback = new SignupCallback(this);
                if (NetCommands.isConnected()) {
                    NetCommands.callback.perform(null);
                    NetCommands.callback = null;
                    return;
                }
                showHome(Resources.get(55), false);
                NetCommands.connect();
                return;
            case 38:
                String[] strings = new String[]{Resources.get(211), Resources.get(14)};
                int[] inputTypes = new int[]{0, 1};
                createOptionDialog(Resources.get(364), strings, inputTypes, challengeConfirmItem, defaultItem);
                return;
            case 39:
                // The dialog is captured before closeDialog, and its values are read afterwards.
                ChoiceDialog battleDialog = (ChoiceDialog) MainScreen.activeDialog;
                closeDialog();
                String opponent = battleDialog.getValue(0);
                String amountText = battleDialog.getValue(1);
                try {
                    // An empty amount counts as 0, e.g. "" gives 0 and "50" gives 50; text that is
                    // not a number throws, which returns without a confirmation.
                    int amount = Integer.parseInt(amountText.length() == 0 ? "0" : amountText);
                    // OK on the confirmation runs BattleAction, which sends the challenge with the
                    // parsed amount.
                    Dialog.confirm(Resources.get(211) + " " + opponent + ". " + Resources.get(14) + " " + amount, new MenuItem2(Resources.get(400), new BattleAction(this, opponent, amount)), null, defaultItem);
                } catch (Exception ex) {
                    return;
                }
                break;
            case 40:
                Vector vector = new Vector();
                vector.addElement(matchesItem);
                vector.addElement(pickOnlineItem);
                vector.addElement(pickByTypeItem);
                showMenu(vector, 0);
                break;
            case 41:
                showHome(true);
                NetCommands.requestMatches();
                break;
            case 42:
                showHome(true);
                NetCommands.requestOnlineList();
                // The flag is set in this call, before the reply event runs on a later frame, so
                // the list screen opened by the reply sees it.
                ListScreen.pickMode = true;
                break;
            case 43:
                showHome(true);
                NetCommands.requestFilteredPage(0, lastType);
                ListScreen.pickMode = true;
                break;
            case 44:
                InputBar input = Display2.getCurrent().inputBar;
                ProfileEditor editor = new ProfileEditor(input);
                editor.popup(false);
                break;
            case 45:
                createDialog(Resources.get(152), sendFeedbackItem, defaultItem, 0);
                break;
            case 46:
                ChoiceDialog feedbackDialog = (ChoiceDialog) MainScreen.activeDialog;
                // An empty text just closes the dialog; otherwise the text is sent with the
                // current screen's toString in parentheses as kind 5.
                if ("".equals(feedbackDialog.input.getText())) {
                    Display2.getCurrent().closeDialog();
                    return;
                } else {
                    NetCommands.sendFeedback(5, feedbackDialog.input.getText() + "(" + Display2.getCurrent().toString() + ")");
                    showMessage(Resources.get(352), true);
                    break;
                }
            case 47:
                showHome(true);
                NetCommands.requestRoom(currentChat.id);
                break;
            case 48:
                NetCommands.sendBuzz();
                break;
            case 49:
                // Going back returns to the table session, if any.
                MainScreen.switchTo(null);
                Dispatcher.resume();
                break;
            case 108:
                runAction((byte) 12);
                mode = 2;
                break;
            case 109:
                runAction((byte) 13);
                break;
            default:
                // Ids not handled here fall through to MainScreen.perform.
                super.perform(o);
                break;
        }

    }

    public static void showConfig() {
        Config config = new Config();
        ImageCache.preload(0);
        config.show(1, false);
    }

    public static void restart() {
        // Clears the chat entry and the back stack, then shows the start screen.
        currentChat = null;
        if (!MainScreen.screenStack.empty()) {
            MainScreen.screenStack.removeAllElements();
        }
        AppInfo info = new AppInfo();
        info.launch();
    }

    private static void setCounter(int value) {
        counter = value;
        counterText = String.valueOf(value);
    }

    public static void incrementCounter(int step) {
        setCounter(counter + step);
    }

    public static void resetCounter() {
        setCounter(0);
    }

    /**
     * Only one tooltip is shown at a time: the active list is emptied before the new one is laid
     * out at (60, 4), and the phone vibrates if the setting allows it.
     */
    public static void showNotification(String title, String message) {
        Tooltip tooltip = new Tooltip();
        tooltip.animated = true;
        tooltip.highlighted = true;
        Tooltip.active.removeAllElements();
        tooltip.setText(title + "\n" + message);
        tooltip.layoutAt(60, 4);
        vibrate();
    }

    public static ChoiceDialog createOptionDialog(String title, String[] labels, int[] inputTypes, MenuItem2 okItem, MenuItem2 cancelItem) {
        ChoiceDialog dialog = new ChoiceDialog(title, labels, inputTypes, okItem, cancelItem);
        dialog.centerX = true;
        dialog.popup(true);
        return dialog;
    }

    /**
     * A list that is already current closes its dialog and keeps its title; a new one gets the
     * title from currentName.
     */
    public static void showRoomList(Vector vector) {
        RoomList roomList;
        if (!"ROOMLIST".equals(Display2.getCurrent().screenName)) {
            roomList = new RoomList();
            roomList.title = Resources.get(190) + currentName;
        } else {
            roomList = (RoomList) Display2.getCurrent();
            roomList.closeDialog();
        }
        roomList.setRooms(vector);
        roomList.show(-1, true);
    }

    /**
     * Reuses, in order, the board list that is current, then one on top of the back stack, and
     * only then creates one; each path ends with setBoards.
     */
    public static void showBoardList(Vector vector) {
        Board board;
        if (!"BOARDLIST".equals(Display2.getCurrent().screenName)) {
            // Reuse a board list left on the back stack
            if (!MainScreen.screenStack.empty() && (MainScreen.screenStack.peek() instanceof Board)) {
                board = (Board) MainScreen.screenStack.pop();
                board.display(-1);
            } else {
                board = new Board();
                board.title = Resources.get(290) + currentName;
                board.show(-1, true);
            }
        } else {
            board = (Board) Display2.getCurrent();
            board.closeDialog();
        }
        board.setBoards(vector);
    }

    /**
     * The title follows the type: 2 and 3 use fixed strings, any other type uses
     * RankingMenu.cachedName when set, else one string for type 1 and another for the rest. A list
     * screen that is current is replaced with display(0) rather than show(1, true).
     */
    public static void showListScreen(Vector vector, int index, int type) {
        ListScreen listScreen = new ListScreen();
        switch (type) {
            case 2:
                listScreen.open(type, vector, index, Resources.get(125));
                break;

            case 3:
                listScreen.open(type, vector, index, Resources.get(391));
                break;

            default:
                listScreen.open(type, vector, index,
                        RankingMenu.cachedName != null ?
                                RankingMenu.cachedName :
                                type != 1 ? Resources.get(287) : Resources.get(347));
                break;
        }
        if ("LISTSCREEN".equals(Display2.getCurrent().screenName)) {
            listScreen.display(0);
            return;
        } else {
            listScreen.show(1, true);
            return;
        }
    }

    public static void showListWithType(Vector vector, int index, byte key) {
        showListScreen(vector, index, 1);
        // The filter is set after the screen is shown, for ListScreen to read later.
        ListScreen.listFilter = key;
    }

    public static void showShop(int page, Vector vector, byte kind) {
        ShopScreen shop;
        if (!"SHOP".equals(Display2.getCurrent().screenName)) {
            shop = new ShopScreen(page, kind);
            shop.show(1, true);
        } else {
            shop = (ShopScreen) Display2.getCurrent();
            shop.closeDialog();
        }
        // Kind 0 fills items with their page and kind 1 fills categories; any other kind only
        // shows the screen.
        switch (kind) {
            case 0:
                shop.setItems(vector, page);
                break;

            case 1:
                shop.setCategories(vector);
                break;
        }
    }

    public static void showItemList(Vector vector, int page) {
        // An empty list shows a message and opens no screen.
        if (vector.size() <= 0) {
            showMessage(Resources.get(213), true);
            return;
        }
        ItemListScreen itemList;
        if (Display2.getCurrent().screenName.equals("ITEMLISTSCREEN")) {
            itemList = (ItemListScreen) Display2.getCurrent();
        } else {
            itemList = new ItemListScreen((byte) 1);
            itemList.show(1, true);
        }
        itemList.setItems(vector, page);
    }

    public static void showPromptMessage(String message) {
        Dialog.confirm(message, openRoomItem, null, defaultItem);
    }

    public static void setPendingTypes(Vector types) {
        Game.pendingTypes = types;
        buildMenu(types);
    }

    public static void sendSms(String body) {
        try {
            Display2.getCurrent().closeDialog();
            // If the platform cannot take the SMS request, an SmsScreen is shown instead, with
            // modal set so the loop stops drawing.
            Display2.host.midlet.platformRequest("sms:?body=" + body);
        } catch (Exception exception) {
            SmsScreen smsScreen = new SmsScreen(Resources.get(149), body, Game.instance, Display.getDisplay(Display2.host.midlet));
            Display2.modal = true;
            Display.getDisplay(Display2.host.midlet).setCurrent(smsScreen);
        }
    }

    public static void callHotline(String number) {
        try {
            // A given number is stored only after platformRequest returns without throwing; a null
            // number calls the stored hotline.
            if (number != null) {
                Display2.host.midlet.platformRequest("tel:" + number);
                Preferences.putString("Hotline", number);
                hotline = number;
            } else {
                Display2.host.midlet.platformRequest("tel:" + getHotline());
            }
        } catch (ConnectionNotFoundException exception) {
        }
    }

    public static void dismissPrompt() {
        // Only the waiting prompt (style 2) is closed; other dialogs stay.
        if (MainScreen.activeDialog != null && (MainScreen.activeDialog instanceof Prompt) && ((Prompt) MainScreen.activeDialog).style == 2) {
            MainScreen.activeDialog.close();
        }
    }

    public static void showConfirm(String screenName, String title, String text) {
        MainScreen screen = new MainScreen(true);
        screen.title = title;
        screen.screenName = screenName;
        // Back returns to the table session when there is one, otherwise ResetCallbackImpl runs.
        screen.rightCommand = Dispatcher.session != null ? resumeItem : new MenuItem2(Resources.get(50), new ResetCallbackImpl());
        Header header = new Header();
        header.multiline = true;
        header.setBounds(0, Layout.lineHeight, screen.content.width, screen.content.height - (Layout.lineHeight << 1));
        screen.content.add(header, false);
        header.setText(text, FontLoader.defaultFont);
        screen.show(1, true);
    }

    public static void updateProfile(int id, Vector vector) {
        // Applied only when a profile screen is current.
        if ("PROFILE".equals(Display2.getCurrent().screenName)) {
            ((ProfileScreen) Display2.getCurrent()).setList(id, vector);
        }
    }

    public static void showSpecialList(byte type, byte subType,
                                       int page, int count, Vector vector) {
        // activeView is replaced each time, so only the latest special screen is kept.
        activeView = new BoardScreen();
        ((BoardScreen) activeView).init(type, subType, page, count, vector);
        activeView.display(0);
    }

    public static void showSpecialGrid(byte type, byte subType, int page, int count, Vector vector) {
        activeView = new Battle();
        ((Battle) activeView).init(type, subType, page, count, vector);
        activeView.display(0);
    }

    private static boolean supportsPngSnapshot() {
        String encodings = System.getProperty("video.snapshot.encodings");
        // Platform 0 needs both png and bmp listed in the snapshot encodings property; platform 3
        // is taken as supporting it and every other platform as not.
        if (Display2.platform == 0) {
            return encodings != null && encodings.indexOf("png") != -1 && encodings.indexOf("bmp") != -1;
        } else if (Display2.platform == 3) {
            return true;
        } else if (Display2.platform == 6) {
            return false;
        } else {
            return false;
        }

    }

    public static void startCapture(Action listener) {
        boolean supported;
        // Platform 6 is assumed to have a camera; the others rely on the supports.video.capture
        // property being "true".
        if (Display2.platform == 6) {
            supported = true;
        } else {
            String property = System.getProperty("supports.video.capture");
            supported = property != null && property.equals("true");
        }
        if (!supported) {
            showAlert(Resources.get(502), true);
            return;
        }
        cancelCommand = new Command(Resources.get(19), Command.BACK, 0);
        captureCommand = new Command(Resources.get(432), Command.SCREEN, 0);
        String locator;
        try {
            // Platform 0 uses the video locator only when PNG snapshots are supported, platform 6
            // the image locator, and the rest the video locator.
            if (Display2.platform == 0) {
                locator = supportsPngSnapshot() ? "capture://video" : "capture://image";
            } else if (Display2.platform == 3) {
                locator = "capture://video";
            } else if (Display2.platform == 6) {
                locator = "capture://image";
            } else {
                locator = "capture://video";
            }
            player = Manager.createPlayer(locator);
            player.realize();
            player.prefetch();
            videoControl = (VideoControl) player.getControl("VideoControl");
            // Platform 6 gets no viewfinder Form; the others show the video in a Form whose
            // commands go to commandAction.
            if (Display2.platform != 6) {
                Form form = new Form("Camera");
                form.append((Item) videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null));
                if (Display2.platform == 0) {
                    videoControl.setDisplayFullScreen(true);
                }
                form.addCommand(cancelCommand);
                form.addCommand(captureCommand);
                form.setCommandListener(Game.instance);
                Display.getDisplay(Display2.host.midlet).setCurrent(form);
            }
            // The player starts only if prefetch left it PREFETCHED, and the listener is stored
            // after setup succeeds.
            if (player.getState() == Player.PREFETCHED) {
                player.start();
            }
            captureListener = listener;
        } catch (IOException ioException) {
            showAlert(Resources.get(504), true);
            return;
        } catch (MediaException mediaException) {
            // A media error closes a created player; an I/O error only shows its alert.
            if (player != null) {
                player.close();
                player = null;
            }
            showAlert(Resources.get(503), true);
            return;
        }
    }

    /**
     * Runs on the CaptureTask thread; platform 0 asks for a 100 by 100 PNG when supported,
     * platform 3 for PNG, and others pass a null encoding.
     */
    public final void takeSnapshot() {
        try {
            String encoding = null;
            switch (Display2.platform) {
                case 0:
                    encoding = supportsPngSnapshot() ? "encoding=png&width=100&height=100" : null;
                    break;

                case 3:
                    encoding = "encoding=png";
                    break;

                default:
                    encoding = null;
                    break;
            }
            byte[] snapshot = videoControl.getSnapshot(encoding);
            // A null snapshot returns without calling the listener, but the finally block still
            // ends the capture.
            if (snapshot == null) {
                return;
            }
            captureListener.perform(snapshot);
        } catch (MediaException mediaException) {
            showAlert("Không thể chụp hình.", true);
        } finally {
            stopCapture();
        }
    }

    /**
     * Releases the camera, drops the listener and commands, then ends the modal state and puts the
     * canvas back.
     */
    private static void stopCapture() {
        player.close();
        player = null;
        videoControl = null;
        cancelCommand = null;
        captureCommand = null;
        captureListener = null;
        endModal();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == cancelCommand) {
            stopCapture();
            return;
        }
        if (command == captureCommand) {
            (new Thread(new CaptureTask(this))).start();
        }
    }

    /**
     * Sets the starting values used on first load; clears later empties every static field.
     */
    public static void cinitclone() {
        counter = 0;
        counterText = "0";
        mode = 0;
        ready = false;
    }

    public static void clears() {
        activeView = null;
        currentChat = null;
        counter = 0;
        counterText = null;
        initialized = false;
        hotline = null;

        instance = null;

        messagesItem = null;
        page6Item = null;
        roomItem = null;
        onlineItem = null;
        gamesItem = null;
        newsItem = null;
        shopItem = null;
        settingsItem = null;
        eventsItem = null;
        kind3Item = null;
        actionItem2 = null;
        kind2Item = null;
        kind11Item = null;
        kind8Item = null;
        kind5Item = null;
        kind9Item = null;
        kind1Item = null;
        kind12Item = null;
        kind13Item = null;
        page3Item = null;
        closeItem = null;
        defaultItem = null;
        feedbackItem = null;
        editItem = null;
        loginItem = null;
        signupItem = null;
        pickMenuItem = null;
        resetItem = null;
        resumeItem = null;
        backItem = null;

        quickLoginItem = null;
        logoutItem = null;
        challengeItem = null;
        sendFeedbackItem = null;

        matchesItem = null;
        pickOnlineItem = null;
        pickByTypeItem = null;
        challengeConfirmItem = null;
        openRoomItem = null;

        buzzItem = null;

        items = null;

        selectedTypes = null;
        pendingTypes = null;
        mode = 0;

        menuEntries = null;
        typedMenu = null;
        extraMenu = null;
        currentName = null;
        lastMessage = null;
        lastType = 0;
        ready = false;

        videoControl = null;
        player = null;
        cancelCommand = null;
        captureCommand = null;
        captureListener = null;
    }
}
