package app.game;

// The login dialog, answered by a register request.
public final class SignupCallback extends LoginCallback {
	SignupCallback(Game game) {
		super(game);
		signup = true;
	}
}
