/*
 * Runs the settings screen, which has a vibrate slider and a language menu. At class init,
 * cinitclone fills settings from Preferences, and the constructor starts the slider at
 * settings[1]. perform matches menu items by identity and treats any other argument as a slider
 * change written to settings[1]. backItem saves that value, reloads texts and data, and restarts
 * the game.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public final class SettingScreen extends MainScreen implements Action {
  /**
   * Three slots filled at class init: index 0 from "sound", 1 from "vibrate" and 2 from "lang". A
   * slot with no stored preference stays 0.
   */
  public static int[] settings;
  private SliderBar slider;
  private MenuItem2 langOn = new MenuItem2(Resources.get(384), this);
  private MenuItem2 langOff = new MenuItem2(Resources.get(101), this);
  private MenuItem2 languageItem = new MenuItem2(Resources.get(300), this);
  private MenuItem2 backItem = new MenuItem2(Resources.get(241), this);
  private Profile langList = new Profile(this.languageItem, FontLoader.labelFont);
  private Label sliderLabel = new Label(Resources.get(383));

  static {
    Static.regClass(25);
    cinitclone();
  }

  public SettingScreen() {
    super(true);
    this.title = Resources.get(329);
    this.screenName = "SETTING";
    this.leftCommand = Game.resetItem;
    this.rightCommand = this.backItem;
    
    this.sliderLabel.setBounds(10, Layout.barHeight + 40, this.content.width - 2 * this.content.margin - 20, Layout.barHeight);
    this.slider = new SliderBar(20, (Layout.barHeight << 1) + 40, this.content.width - 40);
    this.slider.value = settings[1];
    this.slider.listener = this;
    this.content.add(this.sliderLabel, false);
    this.content.add(this.slider, false);
    this.slider.invalidate();
    this.langList.setBounds(10, Layout.barHeight + 100, this.content.width - 2 * this.content.margin - 35, Layout.barHeight);
    this.content.add(this.langList, false);
    
    String lang;
    // With no "lang" preference, langOff gets the check mark when Resources.get(383) equals
    // "Vibrate", and langOn otherwise. A stored "L_VI" marks langOn, and any other stored value
    // marks langOff. Each branch sets one icon and clears the other.
    if((lang = Preferences.getString("lang")) == null) {
      if(Resources.get(383).equals("Vibrate")) {
        this.langList.setText(Resources.get(178) + ": " + this.langOff.label);
        this.langOff.icon = ImageCache.checkIcons[0];
        this.langOn.icon = null;
      } else {
        this.langList.setText(Resources.get(178) + ": " + this.langOn.label);
        this.langOn.icon = ImageCache.checkIcons[0];
        this.langOff.icon = null;
      }
    } else if("L_VI".equals(lang)) {
      this.langList.setText(Resources.get(178) + ": " + this.langOn.label);
      this.langOn.icon = ImageCache.checkIcons[0];
      this.langOff.icon = null;
    } else {
      this.langList.setText(Resources.get(178) + ": " + this.langOff.label);
      this.langOff.icon = ImageCache.checkIcons[0];
      this.langOn.icon = null;
    }
  }

  public final void perform(Object arg) {
    MenuItem2 item;
    // Items are compared by reference. An argument whose first element is none of the four items
    // is taken as a slider report { null, slider }, the form SliderBar sends.
    if((item = (MenuItem2)((Object[])arg)[0]) == this.langOn) {
      // Labels are read again after Resources.language changes, so the shown texts follow the
      // chosen language. The langOff branch sets the same labels and differs only in the language
      // number, the stored string and the check mark.
      Resources.language = 0;
      Preferences.putString("lang", "L_VI");
      this.langOn.icon = ImageCache.checkIcons[0];
      this.langOff.icon = null;
      this.langOn.label = Resources.get(384);
      this.langOff.label = Resources.get(101);
      this.langList.setText(Resources.get(178) + ": " + this.langOn.label);
      this.languageItem.label = Resources.get(300);
      this.sliderLabel.setText(Resources.get(383));
      this.leftCommand.label = Resources.get(49);
      this.title = Resources.get(329);
    } else if(item == this.langOff) {
      Resources.language = 1;
      Preferences.putString("lang", "L_EN");
      this.langOff.icon = ImageCache.checkIcons[0];
      this.langOn.icon = null;
      this.langOn.label = Resources.get(384);
      this.langOff.label = Resources.get(101);
      this.langList.setText(Resources.get(178) + ": " + this.langOff.label);
      this.languageItem.label = Resources.get(300);
      this.sliderLabel.setText(Resources.get(383));
      this.leftCommand.label = Resources.get(49);
      this.title = Resources.get(329);
    } else if(item == this.languageItem) {
      Vector menu;
      (menu = new Vector()).addElement(this.langOn);
      menu.addElement(this.langOff);
      this.showMenu(menu, 2);
    } else if(item == this.backItem) {
      // settings[1] reaches Preferences only here. It is written as a 4-byte int under "vibrate".
      // Errors while writing or closing are swallowed, so the screen still leaves and restarts.
      int vibrate = settings[1];
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(stream);
      try {
        out.writeInt(vibrate);
        Preferences.putBytes("vibrate", stream.toByteArray());
      } catch (Exception e) {
      } finally {
        try {
          out.close();
        } catch (Exception e) {
        }
      }
      // After saving, labels, menu entries and language are reloaded and the data cache is cleared
      // before data is requested again.
      Game.updateLabels();
      Game.buildMenuEntries();
      Game.loadLanguage();
      DataCache.clear();
      NetCommands.reloadData();
      // reset previous menu
      ((MainScreen)screenStack.pop()).display(-1);
      switchTo(null);
      Config.task = 6;
      Game.restart();
    } else {
      // A slider change only updates the in-memory slot. Leaving by backItem is what stores it.
      SliderBar changed = (SliderBar)((Object[])arg)[1];
      settings[1] = changed.value;
    }

  }

  public static void clears() {
    settings = null;
  }

  public static void cinitclone() {
    settings = new int[3];
    Integer vibrate = Preferences.getInt("vibrate");
    Integer sound = Preferences.getInt("sound");
    Integer lang;
    if((lang = Preferences.getInt("lang")) != null) {
      settings[2] = lang.intValue();
    }

    if(vibrate != null) {
      settings[1] = vibrate.intValue();
    }

    if(sound != null) {
      settings[0] = sound.intValue();
    }
  }
}
