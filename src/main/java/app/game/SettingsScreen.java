/*
 * Shows and stores user settings: a vibration level set with a slider, and a choice between
 * Vietnamese and English. The static block fills the shared settings array from preferences when
 * the class loads. The constructor then places the slider at the stored vibration value and checks
 * one language item based on the saved "lang" preference. Menu items and the slider are all given
 * this screen as their action, and perform tells their events apart by the first element of the
 * passed array. Picking a language relabels the screen at once, while the save command stores only
 * the vibration value and then rebuilds game state and restarts.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public final class SettingsScreen
     extends MainScreen implements Action
{
    private SliderBar slider;
    /**
     * Shared by all instances. Index 1 holds vibration, index 0 sound and index 2 the language
     * value read by cinitclone; entries with no stored preference stay zero.
     */
    public static int[] settings;
    private MenuItem2 langVi;
    private MenuItem2 langEn;
    private MenuItem2 langMenu;
    private Profile langRow;
    private Label vibrateLabel;
    private MenuItem2 cmdSave;

    static {
        Static.regClass(25);
        cinitclone();
    }

    public SettingsScreen() {
        super(true);
        this.langVi = new MenuItem2(Resources.get(384), this);
        this.langEn = new MenuItem2(Resources.get(101), this);
        this.langMenu = new MenuItem2(Resources.get(300), this);
        this.cmdSave = new MenuItem2(Resources.get(241), this);
        this.langRow = new Profile(this.langMenu, FontLoader.labelFont);
        this.vibrateLabel = new Label(Resources.get(383));
        super.title = Resources.get(329);
        super.screenName = "SETTING";
        super.leftCommand = Game.resetItem;
        super.rightCommand = this.cmdSave;
        (this.vibrateLabel).setBounds(10, Layout.barHeight + 40, super.content.width - 2 * super.content.margin - 20, Layout.barHeight);
        (this.slider = new SliderBar(20, (Layout.barHeight << 1) + 40, super.content.width - 40)).value = SettingsScreen.settings[1];
        // The slider starts at the stored vibration value and sits one bar height below the label.
        // With a bar height of 20, the label is at y 60, the slider at 2*20+40 = 80 and the
        // language row at 120.
        this.slider.listener = this;
        super.content.add(this.vibrateLabel, false);
        super.content.add(this.slider, false);
        this.slider.invalidate();
        (this.langRow).setBounds(10, Layout.barHeight + 100, super.content.width - 2 * super.content.margin - 35, Layout.barHeight);
        super.content.add(this.langRow, false);
        String s = null;
        // With no saved language, the current text of string 383 decides: if it reads "Vibrate",
        // English is checked, otherwise Vietnamese. The row text is string 178, a colon, then the
        // chosen item's label.
        if ((s = Preferences.getString("lang")) == null) {
            if (Resources.get(383).equals("Vibrate")) {
                (this.langRow).setText(Resources.get(178) + ": " + this.langEn.label);
                this.langEn.icon = ImageCache.checkIcons[0];
                (this.langVi).icon = null;
            }
            else {
                (this.langRow).setText(Resources.get(178) + ": " + this.langVi.label);
                (this.langVi).icon = ImageCache.checkIcons[0];
                this.langEn.icon = null;
            }
        }
        else if ("L_VI".equals(s)) {
            (this.langRow).setText(Resources.get(178) + ": " + this.langVi.label);
           (this.langVi).icon = ImageCache.checkIcons[0];
            this.langEn.icon = null;
        }
        else {
            (this.langRow).setText(Resources.get(178) + ": " + this.langEn.label);
            this.langEn.icon = ImageCache.checkIcons[0];
            (this.langVi).icon = null;
        }
    }
    
    public final void perform(final Object o) {
        // Index 0 of the event array is the source item; the final branch expects a SliderBar at
        // index 1.
        final MenuItem2 item = (MenuItem2)((Object[])o)[0];
        if (item == this.langVi) {
            // The language index is set before the relabeling below, so each following
            // Resources.get call runs with the new index. "L_VI" is the value the constructor
            // tests for.
            Resources.language = 0;
            Preferences.putString("lang", "L_VI");
            (this.langVi).icon = ImageCache.checkIcons[0];
            this.langEn.icon = null;
            (this.langVi).label = Resources.get(384);
            this.langEn.label = Resources.get(101);
            (this.langRow).setText(Resources.get(178) + ": " + this.langVi.label);
            this.langMenu.label = Resources.get(300);
            (this.vibrateLabel).setText(Resources.get(383));
            super.leftCommand.label = Resources.get(49);
            super.title = Resources.get(329);
        }
        else if (item == this.langEn) {
            // Same steps as the Vietnamese branch, with index 1 and "L_EN"; the constructor checks
            // English for any saved value other than "L_VI".
            Resources.language = 1;
            Preferences.putString("lang", "L_EN");
            this.langEn.icon = ImageCache.checkIcons[0];
            (this.langVi).icon = null;
            (this.langVi).label = Resources.get(384);
            this.langEn.label = Resources.get(101);
            (this.langRow).setText(Resources.get(178) + ": " + this.langEn.label);
            this.langMenu.label = Resources.get(300);
            (this.vibrateLabel).setText(Resources.get(383));
            super.leftCommand.label = Resources.get(49);
            super.title = Resources.get(329);
        }
        else if (item == this.langMenu) {
            final Vector vector;
            (vector = new Vector()).addElement(this.langVi);
            vector.addElement(this.langEn);
            this.showMenu(vector, 2);
        }
        else if (item == this.cmdSave) {
            // Only the vibration entry is saved: writeInt stores it as four big-endian bytes, so a
            // value of 3 becomes 00 00 00 03 under the "vibrate" key.
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            try {
                out.writeInt(SettingsScreen.settings[1]);
                Preferences.putBytes("vibrate", bytes.toByteArray());
            }
            catch (Exception ex) {
                // a failed save keeps the previous value
            }
            finally {
                try {
                    // Closing in finally releases the stream whether or not the write threw.
                    out.close();
                }
                catch (Exception e) {}
            }
            // These steps run even when the save failed, because the catch above swallows the
            // error. After the rebuild, the top screen is popped and shown, this screen is
            // switched out, and the game restarts with task 6.
            Game.updateLabels();
            Game.buildMenuEntries();
            Game.loadLanguage();
            DataCache.clear();
            NetCommands.reloadData();
            ((MainScreen)MainScreen.screenStack.pop()).display(-1);
            this.switchTo(null);
            Config.task = 6;
            Game.restart();
        }
        else {
            // Any event that matches none of the items lands here, and its slider value is kept in
            // memory only; nothing is persisted until the save command runs.
            SettingsScreen.settings[1] = ((SliderBar)((Object[])o)[1]).value;
        }
    }
    
    public static void cinitclone() {
        SettingsScreen.settings = new int[3];
        final Integer vibrate = Preferences.getInt("vibrate");
        final Integer sound = Preferences.getInt("sound");
        final Integer lang = Preferences.getInt("lang");
        if (vibrate != null) {
            SettingsScreen.settings[1] = (int)vibrate;
        }
        if (sound != null) {
            SettingsScreen.settings[0] = (int)sound;
        }
        if (lang != null) {
            SettingsScreen.settings[2] = (int)lang;
        }
    }
    
    public static void clears() {
        // The constructor and slider events both index settings, so cinitclone must fill it again
        // before either runs after this call.
        SettingsScreen.settings = null;
    }
}
