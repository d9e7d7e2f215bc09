/*
 * parsePath reads SVG path data through Tokens, one command letter or number at a time, into an
 * android.graphics.Path, tracking the current point, the subpath start for Z and the last control
 * point that S and T reflect. Numbers without a letter repeat the previous command; extra M pairs
 * become lines.
 */
package com.larvalabs.svgandroid;

import android.graphics.Path;

/**
 * Stand-in for the SVG library's parser, which no registry serves: only parsePath, which the app
 * calls. It turns SVG path data (M L H V C S Q T Z, absolute and relative, with implicit repeats)
 * into an android.graphics.Path.
 */
public class SVGParser {

	public static Path parsePath(String data) {
		Path path = new Path();
		Tokens t = new Tokens(data);
		float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
		char cmd = 0, prev = 0;
		while (t.more()) {
			if (t.atCommand()) cmd = t.command();
			else if (cmd == 0) throw new IllegalArgumentException("path data must start with a command: " + data);
			boolean rel = Character.isLowerCase(cmd);
			float ox = rel ? x : 0, oy = rel ? y : 0;
			switch (Character.toUpperCase(cmd)) {
			case 'M':
				x = ox + t.number(); y = oy + t.number();
				path.moveTo(x, y);
				startX = x; startY = y;
				cmd = rel ? 'l' : 'L'; // further pairs are lines
				break;
			case 'L':
				x = ox + t.number(); y = oy + t.number();
				path.lineTo(x, y);
				break;
			case 'H':
				x = ox + t.number();
				path.lineTo(x, y);
				break;
			case 'V':
				y = oy + t.number();
				path.lineTo(x, y);
				break;
			case 'C': {
				float x1 = ox + t.number(), y1 = oy + t.number();
				ctrlX = ox + t.number(); ctrlY = oy + t.number();
				x = ox + t.number(); y = oy + t.number();
				path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
				break;
			}
			case 'S': {
				boolean follows = "CcSs".indexOf(prev) >= 0;
				float x1 = follows ? 2 * x - ctrlX : x, y1 = follows ? 2 * y - ctrlY : y;
				ctrlX = ox + t.number(); ctrlY = oy + t.number();
				x = ox + t.number(); y = oy + t.number();
				path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
				break;
			}
			case 'Q':
				ctrlX = ox + t.number(); ctrlY = oy + t.number();
				x = ox + t.number(); y = oy + t.number();
				path.quadTo(ctrlX, ctrlY, x, y);
				break;
			case 'T': {
				boolean follows = "QqTt".indexOf(prev) >= 0;
				ctrlX = follows ? 2 * x - ctrlX : x; ctrlY = follows ? 2 * y - ctrlY : y;
				x = ox + t.number(); y = oy + t.number();
				path.quadTo(ctrlX, ctrlY, x, y);
				break;
			}
			case 'Z':
				path.close();
				x = startX; y = startY;
				break;
			default:
				throw new IllegalArgumentException("unsupported path command " + cmd + " in " + data);
			}
			prev = cmd;
		}
		return path;
	}

	/** Commands and numbers of path data; numbers may be split by commas, spaces or signs. */
	private static class Tokens {
		private final String s;
		private int i;

		Tokens(String s) { this.s = s; }

		private void skip() {
			while (i < s.length() && (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',')) i++;
		}

		boolean more() { skip(); return i < s.length(); }

		boolean atCommand() { skip(); return Character.isLetter(s.charAt(i)) && s.charAt(i) != 'e' && s.charAt(i) != 'E'; }

		char command() { return s.charAt(i++); }

		float number() {
			skip();
			int start = i;
			if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+')) i++;
			boolean dot = false;
			while (i < s.length()) {
				char c = s.charAt(i);
				if (Character.isDigit(c)) i++;
				else if (c == '.' && !dot) { dot = true; i++; }
				else if ((c == 'e' || c == 'E') && i > start) {
					i++;
					if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+')) i++;
				} else break;
			}
			if (start == i) throw new IllegalArgumentException("number expected at " + start + " in " + s);
			return Float.parseFloat(s.substring(start, i));
		}
	}
}
