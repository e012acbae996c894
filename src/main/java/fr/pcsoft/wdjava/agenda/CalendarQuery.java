/*
 * Lists the phone's calendars and the event instances in a date range through the Android calendar
 * content provider, and returns them as 1-based WDTableauSimple arrays. Column names, selection
 * clauses, the permission name and a message key are all taken by index from a string table that
 * is rebuilt by XOR when the class loads. Both public queries check the calendar permission first
 * and close their cursor in a finally block. Instances can then be narrowed in memory by calendar
 * id and by the bit flags declared below.
 */
package fr.pcsoft.wdjava.agenda;

import android.database.Cursor;
import android.provider.CalendarContract;

import fr.pcsoft.wdjava.core.DateUtils;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.application.permission.PermissionChecker;
import fr.pcsoft.wdjava.core.application.permission.PermissionException;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.resource2.MessageBundles;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.core.utils.TimeUtils;
import fr.pcsoft.wdjava.database.cursor.CursorValues;
import fr.pcsoft.wdjava.rendezvous.RendezVousException;
import fr.pcsoft.wdjava.rendezvous.RendezVousArrayFactory;
import fr.pcsoft.wdjava.rendezvous.WDRendezVous;

import java.util.ArrayList;

/******************************************************************************
 * <p/>
 * Queries on the calendars of the phone and on the instances of their events.
 */
public class CalendarQuery {
	// 01/01/2031 00:00 UTC, fin par défaut de la recherche des rendez-vous
	private static final long DEFAULT_END_MILLIS = 1924992000000L;

	// Flags for search
	private static final int FLAG_MATCH_ID = 0x01;
	/**
	 * Each flag is its own bit so that callers can OR them together; for example title|attendee is
	 * 0x02|0x08 = 0x0A.
	 */
	private static final int FLAG_MATCH_TITLE = 0x01 << 1;
	private static final int FLAG_MATCH_DESCRIPTION = 0x01 << 2;
	private static final int FLAG_MATCH_ATTENDEE = 0x01 << 3;
	private static final int FLAG_MATCH_ACCOUNT = 0x01 << 4;
	private static final int FLAG_MATCH_CATEGORY = 0x01 << 5;
	private static final int FLAG_MATCH_LOCATION = 0x01 << 6;

	/**
	 * Built once when the class loads; the methods refer to entries only by position, so the order
	 * of the entries must not change.
	 */
	private static final String[] ENCODED_STRINGS = {
			decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
			decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars(""))
	};

	/**
	 * Returns the string's characters as an array; a string of exactly one character also has that
	 * character XORed with 0x1f before decodeString runs.
	 */
	private static char[] toChars(String str) {
		char[] b = str.toCharArray();
		if (b.length == 1) {
			b[0] ^= 0x1f;
		}
		return b;
	}

	// XOR avec une clé cyclique de 5 caractères
	private static String decodeString(char[] b) {
		// Works in place on the given array: position e is XORed with a key picked by e % 5
		// (0→123, 1→76, 2→33, 3→9, 4→31). For example, e = 7 gives x = 2 and key 33. The result is
		// interned.
		final int length = b.length;
		for (int e = 0; length > e; e++) {
			char c = b[e];
			int x = e % 5;
			b[e] = (char) (c ^ (x != 0 ? x != 1 ? x != 2 ? x != 3 ? 31 : 9 : 33 : 76 : 123));
		}
		return new String(b).intern();
	}

	public static final WDTableauSimple queryCalendars(final int pFlags,
																										 final String pParam)
			throws RendezVousException {
		try {
			// A missing permission becomes a RendezVousException with code 101792, carrying the
			// permission error's message.
			PermissionChecker.checkPermissions(new String[]{ENCODED_STRINGS[3]});
		} catch (PermissionException e) {
			throw new RendezVousException(101792, e.getMessage());
		}
		Cursor cursorCalendar = null;
		try {
			String selection = null;
			String[] selectionArgs = null;
			// Flags of zero or less leave the selection null, so every calendar is returned.
			// Otherwise only the ID, account, category and location bits choose a filter, and the
			// first set bit in that order wins. For example, 0x11 (ID|account) filters by ID only.
			if (pFlags > 0) {
				if ((pFlags & FLAG_MATCH_ID) == FLAG_MATCH_ID) {
					selection = ENCODED_STRINGS[0];
					selectionArgs = new String[]{pParam};
				} else if ((pFlags & FLAG_MATCH_ACCOUNT) == FLAG_MATCH_ACCOUNT) {
					selection = ENCODED_STRINGS[4];
					selectionArgs = new String[]{"" + pParam + ""};
				} else if ((pFlags & FLAG_MATCH_CATEGORY) == FLAG_MATCH_CATEGORY) {
					selection = ENCODED_STRINGS[7];
					selectionArgs = new String[]{"" + pParam + ""};
				} else if ((pFlags & FLAG_MATCH_LOCATION) == FLAG_MATCH_LOCATION) {
					selection = ENCODED_STRINGS[10];
					selectionArgs = new String[]{"" + pParam + ""};
				}
			}

			// Rows are sorted by the same entry (index 9) that is the first projected column.
			cursorCalendar = ApplicationServices.getInstance().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
					new String[]{
							ENCODED_STRINGS[9],
							ENCODED_STRINGS[5],
							ENCODED_STRINGS[6],
							ENCODED_STRINGS[2],
							ENCODED_STRINGS[1],
							ENCODED_STRINGS[8]
					},
					selection,
					selectionArgs,
					ENCODED_STRINGS[9]
			);

			final int length = cursorCalendar.getCount();
			// The array is 1-based, so positions start at 1 and run up to getCount().
			final WDTableauSimple rowsCalendar = new WDTableauSimple(1, new int[]{length}, 0, new AgendaAllocator());
			if (length > 0) {
				long pos = 1;
				cursorCalendar.moveToFirst();
				while (!cursorCalendar.isAfterLast()) {
					rowsCalendar.setElement(pos++, WDAgenda.fromCursor(cursorCalendar));
					cursorCalendar.moveToNext();
				}
			}
			return rowsCalendar;
		} finally {
			CursorValues.closeCursor(cursorCalendar);
		}
	}

	public static final WDTableauSimple queryInstances(final WDObjet pFilterAgenda,
																										 final WDObjet pStartDate, final WDObjet pEndDate,
																										 final int pFlags, final String pParam
	) throws RendezVousException {
		try {
			PermissionChecker.checkPermissions(new String[]{ENCODED_STRINGS[3]});
		} catch (PermissionException e) {
			throw new RendezVousException(101792, e.getMessage());
		}
		Cursor cursorRendezVous = null;
		try {
			// A calendar filter applies only when an allocated WDAgenda is passed; otherwise
			// agendaId is -1, which means no calendar filter.
			final WDAgenda agenda = pFilterAgenda != null && pFilterAgenda.isAllloue() ? pFilterAgenda.checkType(WDAgenda.class) : null;
			final long agendaId;
			if (agenda != null) {
				if (!agenda.isValid()) {
					WDErreurManager.raiseError(MessageBundles.getMessage(ENCODED_STRINGS[12], new String[0]));
				}
				agendaId = agenda.getId();
			} else {
				agendaId = -1;
			}

			// Empty or missing dates count as absent. With neither date, the range is from now to
			// DEFAULT_END_MILLIS. With only an end date, the start is 0. With only a start date,
			// the end is DEFAULT_END_MILLIS.
			final WDDateHeure dateFin = pEndDate != null && !pEndDate.getString().equals("") ? DateUtils.toDateHeure(pEndDate, true, true) : null;
			final WDDateHeure dateDebut = (pStartDate != null && !pStartDate.getString().equals("")) ? (DateUtils.toDateHeure(pStartDate, true, true)) : (dateFin == null ? new WDDateHeure(TimeUtils.now()) : null);

			final long startDate = dateDebut != null ? dateDebut.getTimeInMillis() : 0;
			final long endDate = dateFin != null ? dateFin.getTimeInMillis() : DEFAULT_END_MILLIS;

			cursorRendezVous = CalendarContract.Instances.query(ApplicationServices.getInstance().getContentResolver(),
					new String[]{
							// 0
							ENCODED_STRINGS[21],
							// 1
							ENCODED_STRINGS[15],
							// 2
							ENCODED_STRINGS[19],
							// 3
							ENCODED_STRINGS[13],
							// 4
							ENCODED_STRINGS[16],
							// 5
							ENCODED_STRINGS[18],
							// 6
							ENCODED_STRINGS[14],
							// 7
							ENCODED_STRINGS[17],
							// 8
							ENCODED_STRINGS[20],
							// 9
							ENCODED_STRINGS[11]
					},
					startDate,
					endDate
			);
			final int length = cursorRendezVous.getCount();
			// When there are no flags and no calendar, this branch is skipped and every instance
			// in the range is copied straight into the result.
			if (pFlags != 0 || agendaId != -1) {
				// Il y a un filtre à appliquer !
				final ArrayList<Object> tableArray = new ArrayList<>();
				long id;
				// The search text and each column value are both lower-cased, so "contains"
				// matches ignore case.
				final String data = pParam.toLowerCase();
				cursorRendezVous.moveToFirst();
				while (!cursorRendezVous.isAfterLast()) {
					// Filtre de l'agenda en priorité
					if (agendaId == -1
							|| CursorValues.getLong(cursorRendezVous, ENCODED_STRINGS[13]) == agendaId) {

						if (pFlags != 0) {
							// The ID test needs an exact match; when it fails, the row still goes
							// through the title, description and attendee tests. Each match adds
							// the row and jumps to the next one, so a row is added at most once.
							// In this loop only the ID, title, description and attendee bits are
							// tested.
							if ((pFlags & FLAG_MATCH_ID) > 0) {
								// Recherche par ID !
								id = CursorValues.getLong(cursorRendezVous, ENCODED_STRINGS[21]);
								// Dans ce cas, la recherche est un peu différente car on cherche l'ID exact
								// et pas là où le champ "contient" la chaine donnée
								if (data.equals(String.valueOf(id))) {
									tableArray.add(WDRendezVous.fromCursor(id, cursorRendezVous));
									cursorRendezVous.moveToNext();
									continue;
								}
							}
							if ((pFlags & FLAG_MATCH_TITLE) > 0
									&& columnContains(cursorRendezVous, ENCODED_STRINGS[16], data)) {
								tableArray.add(WDRendezVous.fromCursor(CursorValues.getLong(cursorRendezVous, ENCODED_STRINGS[21]), cursorRendezVous));
								// On passe au rendez-vous suivant
								cursorRendezVous.moveToNext();
								continue;
							}
							if ((pFlags & FLAG_MATCH_DESCRIPTION) > 0
									&& columnContains(cursorRendezVous, ENCODED_STRINGS[18], data)) {
								tableArray.add(WDRendezVous.fromCursor(CursorValues.getLong(cursorRendezVous, ENCODED_STRINGS[21]), cursorRendezVous));
								// On passe au rendez-vous suivant
								cursorRendezVous.moveToNext();
								continue;
							}
							if ((pFlags & FLAG_MATCH_ATTENDEE) > 0
									&& columnContains(cursorRendezVous, ENCODED_STRINGS[14], data)) {
								tableArray.add(WDRendezVous.fromCursor(CursorValues.getLong(cursorRendezVous, ENCODED_STRINGS[21]), cursorRendezVous));
								// On passe au rendez-vous suivant
								cursorRendezVous.moveToNext();
								continue;
							}
							// Aucun critère ne correspond : l'événement est ignoré
							cursorRendezVous.moveToNext();
							continue;
						}
						// Sans critère de recherche, seul le filtre de l'agenda s'applique
						tableArray.add(WDRendezVous.fromCursor(CursorValues.getLong(cursorRendezVous, ENCODED_STRINGS[21]), cursorRendezVous));
					}
					// Reached after a row whose calendar does not match, or after a row added
					// without flags.
					cursorRendezVous.moveToNext();
				}
				final int len = tableArray.size();
				// The matches are collected first because their count is only known after the
				// scan; they are then copied into positions starting at 1.
				final WDTableauSimple rowsRendezVous = new WDTableauSimple(1, new int[]{len}, 0, new RendezVousArrayFactory());
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						rowsRendezVous.setElement((long) (i + 1), (WDObjet) tableArray.get(i));
					}
				}
				return rowsRendezVous;
			}
			// Pas de filtre à appliquer
			final WDTableauSimple rowsRendezVous = new WDTableauSimple(1, new int[]{length}, 0, new RendezVousArrayFactory());
			if (length > 0) {
				long pos = 1;
				cursorRendezVous.moveToFirst();
				while (!cursorRendezVous.isAfterLast()) {
					rowsRendezVous.setElement(pos++, WDRendezVous.fromCursor(CursorValues.getLong(cursorRendezVous, ENCODED_STRINGS[21]), cursorRendezVous));
					cursorRendezVous.moveToNext();
				}
			}
			return rowsRendezVous;
		} finally {
			CursorValues.closeCursor(cursorRendezVous);
		}
	}

	private static boolean columnContains(Cursor pCursor, String pColumn, String pData) {
		String result = CursorValues.getString(pCursor, pColumn);
		// A null column value never matches; pData must already be lower-case.
		return result != null && result.toLowerCase().indexOf(pData) >= 0;
	}
}
