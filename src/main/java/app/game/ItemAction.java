package app.game;

/**
 * Shows the waiting prompt, requests the entry's info and passes its portrait to InfoDialog.
 */
public final class ItemAction implements Action {
  private final ItemEntry source;

  ItemAction(PlayerList screen, ItemEntry source) {
    this.source = source;
  }

  public final void perform(Object arg) {
    Game.showHome();
    NetCommands.requestInfo(this.source.id);
    InfoDialog.portraitId = this.source.portraitId;
  }
}
