-- The clean price-list database (cleandb.sqlite, shipped as assets/cleandb.zip): the tables and
-- columns that database/repository/plclean queries, with a small starting price list.
CREATE VIRTUAL TABLE PL_SELECTOR USING fts4(CAT, SEL, DESCRIPTION, UNIT);
CREATE VIRTUAL TABLE PL_LANG_SELECTOR USING fts4(LANG_CODE, CAT, SEL, TRANS_SEL, TRANS_DESCRIPTION);
CREATE TABLE PL_CATEGORY (CAT TEXT PRIMARY KEY, DESCRIPTION TEXT);
CREATE TABLE PL_LANG_CATEGORY (LANG_CODE TEXT, CAT TEXT, TRANS_CAT TEXT, TRANS_DESCRIPTION TEXT);
CREATE TABLE PL_HASH ("KEY" TEXT PRIMARY KEY, "VALUE" TEXT);

INSERT INTO PL_CATEGORY VALUES ('FRN', 'Furniture'), ('ELE', 'Electronics'), ('APP', 'Appliances');
INSERT INTO PL_SELECTOR VALUES
  ('FRN', 'CHR', 'Chair', 'EA'),
  ('FRN', 'TBL', 'Table', 'EA'),
  ('FRN', 'SOFA', 'Sofa', 'EA'),
  ('ELE', 'TV', 'Television', 'EA'),
  ('ELE', 'LAP', 'Laptop computer', 'EA'),
  ('APP', 'MW', 'Microwave oven', 'EA');
INSERT INTO PL_LANG_CATEGORY VALUES ('ES', 'FRN', 'MUE', 'Muebles'), ('FR', 'FRN', 'MEU', 'Meubles');
INSERT INTO PL_LANG_SELECTOR VALUES ('ES', 'FRN', 'CHR', 'SIL', 'Silla'), ('FR', 'FRN', 'CHR', 'CHA', 'Chaise');
INSERT INTO PL_HASH VALUES ('cleanHash', ''), ('exclusionHash', '');
