package app.game;

/** One chat entry: its author and its wrapped lines. */
public final class ChatMessage {

	public String author;
	public String lines[];

	public ChatMessage(String author, String lines[]) {
		this.author = author;
		this.lines = lines;
	}
}
