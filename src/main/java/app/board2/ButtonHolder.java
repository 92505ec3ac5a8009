/*
 * Plain mutable holder for one PaddedProgressBar; nothing here assigns it, so it starts null.
 */
package app.board2;

import widget.PaddedProgressBar;

public final class ButtonHolder {
	public PaddedProgressBar progressBar;
}
