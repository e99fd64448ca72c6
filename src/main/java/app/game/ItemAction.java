package app.game;

public final class ItemAction implements Action {
  private final MemberInfo source;

  ItemAction(MemberScreen screen, MemberInfo source) {
    this.source = source;
  }

  public final void run(Object arg) {
    Game.showLoading();
    NetCommands.requestInfo(this.source.id);
    InfoDialog.job = this.source.job;
  }
}
