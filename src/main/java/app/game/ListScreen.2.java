package app.game;

import java.util.Vector;

/**
 * Shows ItemEntry rows in tab 0 and opens one chat tab per topic after it. The mode decides which
 * command a row fires and what the options menu holds.
 */
public final class ListScreen
     extends MainScreen implements Action
{
    public int mode = 0;
    private int index;
    private Command2 cmd1;
    private Command2 cmd2;
    private Command2 cmd21;
    private Command2 cmd3;
    private Command2 cmd4;
    private Command2 cmd22;
    private Command2 cmd5;
    private Command2 cmd6;
    private Command2 cmd7;
    private Command2 cmd8;
    private Command2 cmd9;
    private Command2 cmd10;
    public static byte sortMode;
    private Panel panel;
    /**
     * One Vector of ChatMessage per chat tab. Element i belongs to tab i + 1, because tab 0 is the
     * list.
     */
    private Vector topics = new Vector();
    public static boolean filterOn = false;
    /**
     * Counted down once per tick and set to 100 after a direct message. While it is positive,
     * command 7 only shows a message.
     */
    private int cooldown;
    private int topicId;
    private ChatView chatView;
    public static String pendingText;

    static {
        Static.regClass(24);
        cinitclone();
    }

    public ListScreen() {
        super(true);
        super.screenName = "LISTSCREEN";
        this.cmd1 = new Command2(1, Resources.get(7), this);
        this.cmd2 = new Command2(2, Resources.get(375), this);
        this.cmd3 = new Command2(3, Resources.get(207), this);
        this.cmd5 = new Command2(5, Resources.get(70), this);
        this.cmd6 = new Command2(6, Resources.get(166), this);
        this.cmd7 = new Command2(7, Resources.get(309), this);
        this.cmd4 = new Command2(4, Resources.get(44), this);
        this.cmd8 = new Command2(8, Resources.get(168), this);
        super.menuCommand = (this.cmd9 = new Command2(9, Resources.get(197), this));
        super.backCommand = new Command2(99, Resources.get(50), this);
        this.cmd10 = new Command2(10, Resources.get(241), this);
        this.cmd21 = new Command2(21, Resources.get(241), this);
        this.cmd22 = new Command2(22, Resources.get(263), this);
    }
    
    /**
     * Class init leaves sortMode at -1, while clears() sets it to 0.
     */
    public static void cinitclone() {
        ListScreen.sortMode = -1;
        ListScreen.filterOn = false;
    }
    
    public static void clears() {
        ListScreen.sortMode = 0;
        ListScreen.filterOn = false;
        ListScreen.pendingText = null;
    }
    
    /**
     * Assumes page 0 is the list Panel2 and its selection is a Session2 row.
     */
    private ItemEntry getSelectedItem() {
        return (ItemEntry)((Session2)((Panel2)this.panel.page(0)).selected).entry;
    }
    
    @Override
    public final void tick() {
        super.tick();
        // The countdown stops at 0.
        if (this.cooldown > 0) {
            --this.cooldown;
        }
    }
    
    @Override
    public final void onBack() {
        // in mode 2 the screen is only left while a popup is active
        if (Game.activePopup == null && this.mode == 2) {
            return;
        }
        super.onBack();
    }
    
    /**
     * Rebuilds the whole content, which drops all chat tabs. vector must hold ItemEntry objects,
     * and index is the page that commands 3 and 22 step from.
     */
    public final void showList(final int mode, final Vector vector, final int index, final String title) {
        this.index = index;
        this.mode = mode;
        super.content.removeAll();
        this.panel = new Panel(0, 0, Display2.width, Display2.height - Layout.barHeight);
        this.panel.tabBar.highlighted = true;
        super.content.add(this.panel, false);
        final Panel2 list = new Panel2(1);
        for (int i = 0; i < vector.size(); ++i) {
            final ItemEntry itemEntry = (ItemEntry)vector.elementAt(i);
            if (!ListScreen.filterOn || itemEntry.online) {
                final Session2 row;
                (row = new Session2(itemEntry, 0, 0, Display2.width, Layout.rowHeight)).titleFont = (row.textFont = ImageCache.defaultFont);
                row.selectedFont = ImageCache.highlightFont;
                // Mode 3 rows fire cmd8, mode 2 rows fire cmd4 and mode 0 or 1 rows fire cmd6.
                // Rows in any other mode get no fire command.
                if (mode == 3 || ListScreen.filterOn) {
                    row.fireCommand = this.cmd8;
                    ListScreen.filterOn = false;
                }
                else if (mode == 2) {
                    row.fireCommand = this.cmd4;
                }
                else if (mode == 0 || mode == 1) {
                    row.fireCommand = this.cmd6;
                }
                list.add(row, false);
            }
        }
        this.panel.addTab(title, list);
        list.setLayoutMode(1);
        list.padding = Layout.listPadding;
        list.scrollable = true;
        list.layoutChildren();
        // The handler gets the full vector, including rows the online filter left out.
        this.panel.listener = new ListSelectionHandler(this, list, vector);
        // Fresh topic list, matching the panel that now has only the list tab.
        this.topics = new Vector();
        if (vector.size() > 0) {
            this.panel.selectTab(0);
        }
        list.menuCommand = this.cmd9;
    }
    
    @Override
    public final void sendText(final String text) {
        if (text.trim().equals("")) {
            return;
        }
        this.appendLine(this.panel.selectedTab() - 1, Game.player.name, text);
        NetCommands.sendMessage(this.topicId, text);
    }
    
    @Override
    public final boolean onInput(final int id, final String name, final String text) {
        final int tab;
        if ((tab = this.panel.findTab(name)) != -1) {
            this.appendLine(tab - 1, name, text);
        }
        else {
            this.addTopic(name, text, id);
        }
        return true;
    }
    
    @Override
    public final void onShow() {
    }
    
    @Override
    public final void onHide() {
        super.onHide();
    }
    
    /**
     * tab is a topics index, which is the tab bar index minus 1.
     */
    private void appendLine(final int tab, final String sender, final String text) {
        final Vector lines = (Vector)this.topics.elementAt(tab);
        ChatMessage message = null;
        // lastElement throws on an empty Vector. The catch leaves message null, so the first line
        // starts a new message.
        try {
            message = (ChatMessage)lines.lastElement();
        }
        catch (Exception ex) {}
        if (message != null && message.sender.equals(sender)) {
            // consecutive lines of one sender are merged into one message
            final String[] merged;
            // Example: a message with 2 lines becomes a 3-element array with text at index 2. This
            // appended text is not wrapped, unlike a new message.
            System.arraycopy(message.lines, 0, merged = new String[message.lines.length + 1], 0, message.lines.length);
            merged[merged.length - 1] = text;
            message.lines = merged;
        }
        else {
            lines.addElement(new ChatMessage(sender, ImageCache.defaultFont.wrap(text, this.chatView.width)));
        }
        // Only the open tab's view is refreshed. A tab in the background is highlighted instead.
        if (this.panel.selectedTab() == tab + 1) {
            // the chat view is the last visible page
            Widget page = null;
            for (int p = this.panel.pages.childCount() - 1; p >= 0; --p) {
                final Widget child;
                if ((child = this.panel.pages.getChild(p)).visible) {
                    page = child;
                    break;
                }
            }
            ((ChatView)page).setMessages((Vector)this.topics.elementAt(tab));
            return;
        }
        ((Profile)this.panel.tabBar.getChild(tab + 1)).highlighted = true;
    }
    
    /**
     * All chat tabs share one ChatView, which is created on first use. Each call adds one topics
     * entry and one tab, so both stay in the same order.
     */
    private void addTopic(final String name, final String text, final int topicId) {
        if (this.chatView == null) {
            (this.chatView = new ChatView(this)).scrollable = true;
            this.chatView.focusable = false;
        }
        this.topics.addElement(new Vector());
        this.panel.addTab(name, this.chatView);
        // A null text opens an empty tab.
        if (text != null) {
            this.appendLine(this.topics.size() - 1, name, text);
        }
        ((Profile)this.panel.tabBar.getChild(this.panel.tabBar.childCount() - 1)).highlighted = true;
        this.panel.selectTab(this.panel.tabBar.childCount() - 1);
        // Later sends go to the topic opened last.
        this.topicId = topicId;
        this.chatView.height -= super.inputField.height;
    }
    
    @Override
    public final void openInput() {
        if (this.panel.selectedTab() == 0) {
            return;
        }
        this.panel.remove(super.inputField);
        super.inputField = new ChatInputBar(0, Display2.height - 2 * Layout.barHeight, Display2.width, Layout.barHeight);
        ((ChatInputBar)super.inputField).sendCommand = new Command2(11, Resources.get(44), this);
        super.inputField.font = ImageCache.defaultFont;
        ((ChatInputBar)super.inputField).optionsCommand = new Command2(12, Resources.get(197), this);
        this.panel.add(super.inputField, false);
        // Moves the bar to sit just above the bottom bar.
        super.inputField.setBounds(0, Display2.height - Layout.bottomBarHeight - super.inputField.height, super.inputField.width, super.inputField.height);
        super.inputField.refresh();
    }
    
    @Override
    public final void closeInput() {
        if (super.inputField != null) {
            this.panel.remove(super.inputField);
            super.inputField = null;
        }
        final int tab;
        if (this.panel.selectedTab() > 0 && (tab = this.panel.selectedTab()) > 0) {
            this.panel.removeTab(tab);
            this.topics.removeElementAt(tab - 1);
        }
    }
    
    @Override
    public final void perform(final Object o) {
        final Command2 condCmd2 = (Command2)((Object[])o)[0];
        switch(condCmd2.id){
            case 1:Game.showInputDialog(Resources.get(360), this.cmd10, Game.cancelCommand, 3);break;
            // Reloads the current page: mode 0 asks for the list page, modes 2 and 3 for friends,
            // and other modes for the sorted page using sortMode.
            case 2: if (this.mode == 0) {
                NetCommands.requestList(this.index);
                Game.showWaiting(Resources.get(144));
            }
            else if (this.mode == 2 || this.mode == 3) {
                NetCommands.requestFriends();
                Game.showWaiting(Resources.get(144));
            }
            else {
                NetCommands.requestSortedList(this.index, ListScreen.sortMode);
                Game.showWaiting(Resources.get(144));
            }
            break;
            // Next page, index + 1. Case 22 is the previous page, index - 1.
            case 3:if (this.mode == 0) {
                NetCommands.requestList(this.index + 1);
            }
            else if (this.mode == 2) {
                NetCommands.requestFriends();
                Game.showWaiting(Resources.get(144));
            }
            else {
                NetCommands.requestSortedList(this.index + 1, ListScreen.sortMode);
            }
            Game.showWaiting(Resources.get(144));break;
            case 4:
            final ItemEntry selectedItem;
            // Tabs are matched by name, so a second request for the same entry opens nothing.
            if (!this.panel.hasTab((selectedItem = this.getSelectedItem()).name)) {
                this.addTopic(selectedItem.name, null, selectedItem.id);
            }
            break;
            case 5:
            final int id;
            NetCommands.addFriend(id = this.getSelectedItem().id);
            Game.showWaiting(Resources.get(73));break;
            case 6:
            final ItemEntry selectedItem2 = this.getSelectedItem();
            Game.closePopup();
            NetCommands.requestInfo(selectedItem2.id);
            InfoDialog.portraitId = selectedItem2.portrait;break;
            
            case 7:
            // Blocks another direct message until the tick countdown from case 21 reaches 0.
            if (this.cooldown > 0) {
                Game.showMessage(Resources.get(9));
                break;
            }
            ItemEntry selectedItem3;
            if ((selectedItem3 = this.getSelectedItem()) != null) {
                Game.showInputDialog(Resources.get(312) + selectedItem3.name + ":", this.cmd21, Game.cancelCommand, 0);
            }
            break;
            case 8:
            ItemEntry selectedItem4;
            if ((selectedItem4 = this.getSelectedItem()) != null) {
                NetCommands.selectPlayer(selectedItem4.id);
            }
            // Leaves the screen after choosing, even when nothing was selected.
            switchTo((MainScreen)null);
            break;
            
            case 9:
            // Mode 2 gets search, plus add and message when a row is selected. Other modes get
            // reload, plus next page, and previous page when index > 0, except mode 3, which gets
            // only reload. Every mode ends with cmd6 and close.
            final Vector vector = new Vector();
            if (this.mode == 2) {
                vector.addElement(this.cmd1);
                if (this.panel.selectedItem(true) instanceof Session2) {
                    vector.addElement(this.cmd5);
                    vector.addElement(this.cmd7);
                }
            }
            else {
                vector.addElement(this.cmd2);
                if (this.mode != 3) {
                    vector.addElement(this.cmd3);
                    if (this.index > 0) {
                        vector.addElement(this.cmd22);
                    }
                }
            }
            vector.addElement(this.cmd6);
            vector.addElement(Game.closeCommand);
            this.showMenu(vector, 0);
            break;
            
            // Search text shorter than 4 characters only shows an alert. The dialog closes either
            // way, and pendingText keeps the last text entered.
            case 10:final InputDialog dialog = (InputDialog)MainScreen.activeDialog;ListScreen.pendingText = dialog.textField.getText();if (ListScreen.pendingText.length() < 4) {Game.showAlert(Resources.get(13), true);}else {Game.showNotice(Resources.get(299), true);NetCommands.findPlayer(ListScreen.pendingText);}this.close();break;
            // No selection or empty text sends nothing and leaves the cooldown unchanged.
            case 21:final ItemEntry selectedItem5;
            if ((selectedItem5 = this.getSelectedItem()) == null) {
                break;
            }
            final String text;
            if ((text = ((InputDialog)MainScreen.activeDialog).textField.getText()).length() == 0) {
                break;
            }
            NetCommands.sendMessage(selectedItem5.id, text);
            Game.showAlert(Resources.get(315), true);
            // 100 ticks must pass before command 7 opens the dialog again.
            this.cooldown = 100;break;
            case 22: if (this.mode == 0) {
                NetCommands.requestList(this.index - 1);
            }
            else if (this.mode == 2) {
                NetCommands.requestFriends();
                Game.showWaiting(Resources.get(144));
            }
            else {
                NetCommands.requestSortedList(this.index - 1, ListScreen.sortMode);
            }
            Game.showWaiting(Resources.get(144));break;
            
            // Send button: blank text is ignored, and the field is cleared after sending.
            case 11:if (super.inputField.getText().trim().equals("")) {break;}this.appendLine(this.panel.selectedTab() - 1, Game.player.name, super.inputField.getText());NetCommands.sendMessage(this.topicId, super.inputField.getText());super.inputField.setText("");break;
            // Options menu: 13 opens the full text editor and 14 closes the current chat tab.
            case 12:final Vector vector3;(vector3 = new Vector(2)).addElement(new Command2(13, Resources.get(97), this));vector3.addElement(new Command2(14, Resources.get(50), this));this.showMenu(vector3, 0);break;
            case 13:new TextEditor(super.inputField).open(false);break;
            // Same tab removal as closeInput, but the input bar is kept.
            case 14:if (this.panel.selectedTab() > 0) {
                final int tab;
                if ((tab = this.panel.selectedTab()) > 0) {
                    this.panel.removeTab(tab);
                    this.topics.removeElementAt(tab - 1);
                }
            }
            break;
            case 99:Config.nextState = 3;MainScreen.switchTo((MainScreen)null);break;
        }
        
    }

    /**
     * Static accessors that let other classes in the package reach this screen's private state.
     */
    static Panel getPanel(final ListScreen screen) {
        return screen.panel;
    }

    static int setTopicId(final ListScreen screen, final int topicId) {
        screen.topicId = topicId;
        return topicId;
    }

    static Vector getTopics(final ListScreen screen) {
        return screen.topics;
    }

    static ChatView getChatView(final ListScreen screen) {
        return screen.chatView;
    }
}
