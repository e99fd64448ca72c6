package app.game;

import java.util.Vector;

/**
 * Shows ItemEntry rows in tab 0 and opens one chat tab per conversation after it. The mode decides
 * which command a row fires and what the options menu holds.
 */
public final class ListScreen extends MainScreen implements Action {
  private int page;
  public int mode = 0;
  private MenuItem2 createItem;
  private MenuItem2 requestItem;
  private MenuItem2 refreshItem;
  private MenuItem2 nextPageItem;
  private MenuItem2 previousPageItem;
  private MenuItem2 infoItem;
  private MenuItem2 chatItem;
  private MenuItem2 messageItem;
  private MenuItem2 pickItem;
  private MenuItem2 createConfirmItem;
  private MenuItem2 sendMessageItem;
  // one message list per open chat tab
  /**
   * One Vector of ChatMessage per chat tab. Element i belongs to tab i + 1, because tab 0 is the
   * list.
   */
  private Vector chatHistories = new Vector();
  public static byte listFilter;
  public static boolean pickMode;
  /**
   * Counted down once per update and set to 100 after a direct message. While it is positive,
   * messageItem only shows a message.
   */
  private int messageCooldown;
  private Panel panel;
  private int chatTargetId;
  private ListPanel chatPanel;
  private MenuItem2 menuItem;
  public static String createdName;

  static {
    Static.regClass(24);
    cinitclone();
  }

  /**
   * Class init leaves listFilter at -1, while clears() sets it to 0.
   */
  public static void cinitclone() {
    listFilter = -1;
    pickMode = false;
  }

  public static void clears() {
    listFilter = 0;
    pickMode = false;
    createdName = null;
  }

  public final void update() {
    super.update();
    // The countdown stops at 0.
    if (this.messageCooldown > 0) {
      --this.messageCooldown;
    }
  }

  public final void goBack() {
    // in mode 2 the screen is only left while a popup is active
    if (Game.popup != null || this.mode != 2) {
      super.goBack();
    }
  }

  public ListScreen() {
    super(true);
    this.screenName = "LISTSCREEN";
    this.createItem = new MenuItem2(1, Resources.get(7), this);
    this.refreshItem = new MenuItem2(2, Resources.get(375), this);
    this.nextPageItem = new MenuItem2(3, Resources.get(207), this);
    this.requestItem = new MenuItem2(5, Resources.get(70), this);
    this.infoItem = new MenuItem2(6, Resources.get(166), this);
    this.messageItem = new MenuItem2(7, Resources.get(309), this);
    this.chatItem = new MenuItem2(4, Resources.get(44), this);
    this.pickItem = new MenuItem2(8, Resources.get(168), this);
    this.menuItem = new MenuItem2(9, Resources.get(197), this);
    this.leftCommand = this.menuItem;
    this.rightCommand = new MenuItem2(99, Resources.get(50), this);
    this.createConfirmItem = new MenuItem2(10, Resources.get(241), this);
    this.sendMessageItem = new MenuItem2(21, Resources.get(241), this);
    this.previousPageItem = new MenuItem2(22, Resources.get(263), this);
  }

  /**
   * Rebuilds the whole content, which drops all chat tabs. chatEntries must hold ItemEntry objects,
   * and page is the page that nextPageItem and previousPageItem step from.
   */
  public final void open(int mode, Vector chatEntries, int page, String title) {
    this.page = page;
    this.mode = mode;
    this.content.removeAll();
    
    // create scroll panel
    this.panel = new Panel(0, 0, Display2.width, Display2.height - Layout.barHeight);
    this.panel.tabBar.highlighted = true;
    this.content.add(this.panel, false);
    
    // create list
    Panel2 list = new Panel2(1);
    
    int i;
    for(i = 0; i < chatEntries.size(); ++i) {
      ItemEntry entry = (ItemEntry)chatEntries.elementAt(i);
      if (!pickMode || entry.selectable) {
        ListRow row;
        (row = new ListRow(entry, 0, 0, Display2.width, Layout.rowHeight)).titleFont = row.textFont = ImageCache.defaultFont;
        row.detailFont = ImageCache.smallFont;
        // Mode 3 rows fire pickItem, mode 2 rows fire chatItem and mode 0 or 1 rows fire infoItem.
        // Rows in any other mode get no fire command.
        if (mode != 3 && !pickMode) {
          if (mode == 2) {
            row.command = this.chatItem;
          } else if(mode == 0 || mode == 1) {
            row.command = this.infoItem;
          }
        } else {
          row.command = this.pickItem;
        }
        list.add(row, false);
      }
    }
    pickMode = false;
    
    // set list menu
    this.panel.addTab(title, list);
    list.setColumns(1);
    list.margin = Layout.listPadding;
    list.scrollable = true;
    list.doLayout();
    
    // users selection control
    // The handler gets the full chatEntries, including rows the pick filter (selectable) left out.
    this.panel.listener = new ListSelectionHandler(this, list, chatEntries);
    // Fresh chatHistories list, matching the panel that now has only the list tab.
    this.chatHistories = new Vector();
    if (chatEntries.size() > 0) {
      this.panel.selectTab(0);
    }

    list.leftCommand = this.menuItem;
  }

  /**
   * Assumes page 0 is the list Panel2 and its selection is a ListRow.
   */
  private ItemEntry selectedEntry() {
    return (ItemEntry)((ListRow)((Panel2)this.panel.getPage(0)).selectedItem).entry;
  }

  public final void sendMessage(String message) {
    if (message.trim().equals("")) {
      return;
    }

    this.appendEntry(this.panel.selectedTab() - 1, Game.currentChat.name, message);
    NetCommands.sendChat(this.chatTargetId, message);
  }

  /**
   * historyIndex is a chatHistories index, which is the tab bar index minus 1.
   */
  private void appendEntry(int historyIndex, String username, String message) {
    Vector history = (Vector)this.chatHistories.elementAt(historyIndex);
    ChatMessage chatEntry = null;

    // lastElement throws on an empty Vector. The catch leaves chatEntry null, so the first line
    // starts a new message.
    try {
      chatEntry = (ChatMessage)history.lastElement();
    } catch (Exception e) {
    }
	// if the last entry has the same author then append the message to it
    if(chatEntry != null && chatEntry.author.equals(username)) {
      // Example: a message with 2 lines becomes a 3-element array with message at index 2. This
      // appended text is not wrapped, unlike a new message.
      String[] newLines = new String[chatEntry.lines.length + 1];
      
      System.arraycopy(chatEntry.lines, 0, newLines, 0, chatEntry.lines.length);
      newLines[newLines.length - 1] = message;
      chatEntry.lines = newLines;
    } else { // add this entry
      chatEntry = new ChatMessage(username, ImageCache.defaultFont.wrap(message, this.chatPanel.width));
      history.addElement(chatEntry);
    }

    // Only the open tab's view is refreshed. A tab in the background is highlighted instead.
    if(this.panel.selectedTab() == historyIndex + 1) {
      Panel target;
      int index = (target = this.panel).pages.childCount();

      // last visible page is the open chat list
      Widget found;
      while(true) {
        if(--index >= 0) {
          Widget child;
          if(!(child = target.pages.childAt(index)).visible) {
            continue;
          }
          found = child;
          break;
        }

        found = null;
        break;
      }

      ListPanel messageList = (ListPanel)found;

      messageList.setMessages((Vector)this.chatHistories.elementAt(historyIndex));
    } else {
      ((Profile)this.panel.tabBar.childAt(historyIndex + 1)).highlighted = true;
    }
  }

  public final void onEnter() {
  }

  public final void onExit() {
    super.onExit();
  }

  public final boolean setContent(int senderId, String username, String message) {
    int tab;
    // try to find username in tab names
    if((tab = this.panel.indexOfTab(username)) != -1) {
      this.appendEntry(tab - 1, username, message);
    } else {
      this.addRow(username, message, senderId);
    }
    return true;
  }

  public final void showBottomBar() {
    if(this.panel.selectedTab() == 0) {
      return;
    }

    this.panel.remove(this.inputBar);
    
    this.inputBar = new InputBar(0, Display2.height - 2 * Layout.barHeight, Display2.width, Layout.barHeight);
    this.inputBar.command = new MenuItem2(11, Resources.get(44), this);
    this.inputBar.font = ImageCache.defaultFont;
    this.inputBar.leftCommand = new MenuItem2(12, Resources.get(197), this);
    this.panel.add(this.inputBar, false);
    // Moves the bar to sit just above the bottom bar.
    this.inputBar.setBounds(0, Display2.height - Layout.bottomOffset - this.inputBar.height, this.inputBar.width, this.inputBar.height);
    this.inputBar.invalidate();
  }

  public final void removeLastRow() {
    if(this.inputBar != null) {
      this.panel.remove(this.inputBar);
      this.inputBar = null;
    }

    int tab;
    if(this.panel.selectedTab() > 0) {
      if((tab = this.panel.selectedTab()) > 0) {
        this.panel.removeTab(tab);
        this.chatHistories.removeElementAt(tab - 1);
      }
    }
  }

  /**
   * All chat tabs share one ListPanel, chatPanel, which is created on first use. Each call adds one
   * chatHistories entry and one tab, so both stay in the same order.
   */
  private void addRow(String username, String message, int targetId) {
    if(this.chatPanel == null) {
      this.chatPanel = new ListPanel(this);
      this.chatPanel.scrollable = true;
      this.chatPanel.focusable = false;
    }

    this.chatHistories.addElement(new Vector());
    this.panel.addTab(username, this.chatPanel);

    // A null message opens an empty tab.
    if(message != null) {
      this.appendEntry(this.chatHistories.size() - 1, username, message);
    }

    ((Profile)this.panel.tabBar.childAt(this.panel.tabBar.childCount() - 1)).highlighted = true;
    this.panel.selectTab(this.panel.tabBar.childCount() - 1);
    // Later sends go to the chat tab opened last.
    this.chatTargetId = targetId;
    this.chatPanel.height -= this.inputBar.height;
  }

  public final void perform(Object arg) {
    MenuItem2 item;
    if((item = (MenuItem2)((Object[])arg)[0]).id == 1) {
      Game.createDialog(Resources.get(360), this.createConfirmItem, Game.defaultItem, 3);
    } else {
      ItemEntry member;
      // Next page, page + 1. Id 22 is the previous page, page - 1.
      if(item.id == 3) {
        if(this.mode == 0) {
          NetCommands.requestPage(this.page + 1);
        } else if(this.mode == 2) {
          NetCommands.requestOnlineList();
          Game.showHome(Resources.get(144));
        } else {
          NetCommands.requestFilteredPage(this.page + 1, listFilter);
        }

        Game.showHome(Resources.get(144));
      } else if(item.id == 22) {
        if(this.mode == 0) {
          NetCommands.requestPage(this.page - 1);
        } else if(this.mode == 2) {
          NetCommands.requestOnlineList();
          Game.showHome(Resources.get(144));
        } else {
          NetCommands.requestFilteredPage(this.page - 1, listFilter);
        }

        Game.showHome(Resources.get(144));
      } else if(item.id == 2) {
        // Reloads the current page: mode 0 asks for the list page, modes 2 and 3 for the online list,
        // and other modes for the filtered page using listFilter.
        if(this.mode == 0) {
          NetCommands.requestPage(this.page);
          Game.showHome(Resources.get(144));
        } else if(this.mode != 2 && this.mode != 3) {
          NetCommands.requestFilteredPage(this.page, listFilter);
          Game.showHome(Resources.get(144));
        } else {
          NetCommands.requestOnlineList();
          Game.showHome(Resources.get(144));
        }
      } else if(item.id == 9) {
        // Mode 2 gets createItem, plus requestItem and messageItem when a row is selected. Other
        // modes get refreshItem, plus nextPageItem, and previousPageItem when page > 0, except
        // mode 3, which gets only refreshItem. Every mode ends with infoItem and
        // Game.feedbackItem.
        Vector menu = new Vector();
        if(this.mode == 2) {
          menu.addElement(this.createItem);
          if(this.panel.getFocused(true) instanceof ListRow) {
            menu.addElement(this.requestItem);
            menu.addElement(this.messageItem);
          }
        } else {
          menu.addElement(this.refreshItem);
          if(this.mode != 3) {
            menu.addElement(this.nextPageItem);
            if(this.page > 0) {
              menu.addElement(this.previousPageItem);
            }
          }
        }

        menu.addElement(this.infoItem);
        menu.addElement(Game.feedbackItem);
        this.showMenu(menu, 0);
        return;
      }

      if(item.id == 5) {
        NetCommands.sendRequest(this.selectedEntry().id);
        Game.showHome(Resources.get(73));
      } else if(item.id == 6) {
        ItemEntry selected = this.selectedEntry();
        Game.showHome();
        NetCommands.requestInfo(selected.id);
        InfoDialog.portraitId = selected.portraitId;
      } else if(item.id == 8) {
        if((member = this.selectedEntry()) != null) {
          NetCommands.pickEntry(member.id);
        }

        // Leaves the screen after choosing, even when nothing was selected.
        switchTo(null);
      } else if(item.id == 4) {
        ItemEntry entry = this.selectedEntry();
        // Tabs are matched by name, so a second request for the same entry opens nothing.
        if(!this.panel.hasTab(entry.name)) {
          this.addRow(entry.name, null, entry.id);
        }
      } else if(item.id == 10) {
        // Text shorter than 4 characters only shows an alert. The dialog closes either way, and
        // createdName keeps the last text entered.
        if((createdName = ((ChoiceDialog)activeDialog).input.getText()).length() < 4) {
          Game.showAlert(Resources.get(13), true);
        } else {
          Game.showHome(Resources.get(299), true);
          NetCommands.submitName(createdName);
        }

        this.closeDialog();
      } else {
        String chatMsg;
        if(item.id == 7) {
          // Blocks another direct message until the update countdown from id 21 reaches 0.
          if(this.messageCooldown > 0) {
            Game.showMessage(Resources.get(9));
            return;
          }

          if((member = this.selectedEntry()) != null) {
            Game.createDialog("" + Resources.get(312) + member.name + ":", this.sendMessageItem, Game.defaultItem, 0);
          }
        } else if(item.id == 21) {
          // No selection or empty text sends nothing and leaves the cooldown unchanged.
          if((member = this.selectedEntry()) == null) {
            return;
          }

          if((chatMsg = ((ChoiceDialog)activeDialog).input.getText()).length() == 0) {
            return;
          }

          NetCommands.sendChat(member.id, chatMsg);
          Game.showAlert(Resources.get(315), true);
          // 100 updates must pass before messageItem opens the dialog again.
          this.messageCooldown = 100;
        } else if(item.id == 11) {
          // Send button: blank text is ignored, and the field is cleared after sending.
          if(this.inputBar.getText().trim().equals("")) {
            return;
          }

          this.appendEntry(this.panel.selectedTab() - 1, Game.currentChat.name, this.inputBar.getText());
          NetCommands.sendChat(this.chatTargetId, this.inputBar.getText());
          this.inputBar.setText("");
        } else if(item.id == 12) {
          // Options menu: 13 opens the full text editor and 14 closes the current chat tab.
          Vector options;
          (options = new Vector(2)).addElement(new MenuItem2(13, Resources.get(97), this));
          options.addElement(new MenuItem2(14, Resources.get(50), this));
          this.showMenu(options, 0);
        } else if(item.id == 13) {
          (new ProfileEditor(this.inputBar)).popup(false);
        } else if(item.id == 14) {
          // Same tab removal as removeLastRow, but the input bar is kept.
          int tab;
          if(this.panel.selectedTab() > 0) {
            if((tab = this.panel.selectedTab()) > 0) {
              this.panel.removeTab(tab);
              this.chatHistories.removeElementAt(tab - 1);
            }

            return;
          }
        } else if(item.id == 99) {
          Config.task = 3;
          switchTo(null);
        }
      }
    }
  }

  /**
   * Static accessors that let other classes in the package reach this screen's private state.
   */
  static Panel getPanel(ListScreen screen) {
    return screen.panel;
  }

  static int setChatTarget(ListScreen screen, int targetId) {
    return screen.chatTargetId = targetId;
  }

  static Vector getHistories(ListScreen screen) {
    return screen.chatHistories;
  }

  static ListPanel getChatPanel(ListScreen screen) {
    return screen.chatPanel;
  }
}
