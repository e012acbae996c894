CREATE TABLE Arret_Phy (
  area_id TEXT,
  key_txt TEXT,
  Ville TEXT,
  type TEXT,
  id_rcs TEXT,
  point_gps_arret TEXT
);
CREATE INDEX arret_phy_area_id ON Arret_Phy (area_id);

CREATE TABLE Destination (
  id_arret_phy TEXT,
  Dest_name TEXT,
  dest_id_rcs TEXT,
  area_id TEXT,
  id_ligne_rcs TEXT,
  is_main TEXT
);
CREATE INDEX destination_area_id ON Destination (area_id);
CREATE INDEX destination_id_ligne_rcs ON Destination (id_ligne_rcs);

CREATE TABLE Ligne (
  id_ligne_rcs TEXT,
  ligne_name TEXT,
  image_ligne BLOB,
  ordre_affichage INTEGER,
  Color_GPS INTEGER,
  Point_GPS_Ligne TEXT
);
CREATE INDEX ligne_id_ligne_rcs ON Ligne (id_ligne_rcs);

CREATE TABLE Tarif (
  IDTarif INTEGER PRIMARY KEY,
  libelle TEXT,
  prix REAL,
  order_aff INTEGER
);
CREATE TABLE Breves (
  IDbreve INTEGER PRIMARY KEY,
  Titre TEXT,
  Description TEXT,
  Date_Maj TEXT,
  LienWeb TEXT
);

CREATE TABLE Info_Trafic (
  IDInfo_Trafic INTEGER PRIMARY KEY,
  Ligne TEXT,
  Titre TEXT,
  Description TEXT,
  Date_Maj TEXT
);

CREATE TABLE STK_Notifications (
  IDSTK_Notifications INTEGER PRIMARY KEY,
  Titre TEXT,
  Contenu TEXT,
  daten TEXT,
  heuren TEXT,
  flag_lu INTEGER
);

CREATE TABLE Favoris_Histo_IT (
  IDFavoris INTEGER PRIMARY KEY,
  Type_Favoris INTEGER,
  ARRET_id_Arret_favoris TEXT,
  ARRET_lib_Dest_favoris TEXT,
  ARRET_id_dest TEXT,
  ARRET_id_ligne TEXT,
  IT_depart TEXT,
  IT_type_dep TEXT,
  IT_arrivee TEXT,
  IT_type_arrivee TEXT,
  IT_pmr INTEGER,
  IT_correspondance INTEGER,
  IT_GPS_dep TEXT,
  IT_GPS_arr TEXT,
  type_stk TEXT
);
