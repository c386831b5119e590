-- The database that QRCardService reads and writes.
CREATE DATABASE IF NOT EXISTS agentbanking;
USE agentbanking;

CREATE TABLE IF NOT EXISTS account (
	accountID varchar(32) NOT NULL PRIMARY KEY,
	accountHolderName varchar(100),
	photoPath varchar(255),
	dCode varchar(32),
	qrCode varchar(100),
	agentId varchar(32),
	accountStatus varchar(2)
);

CREATE TABLE IF NOT EXISTS customerqrcard (
	OID varchar(32) NOT NULL PRIMARY KEY,
	accountID varchar(32),
	requestDate datetime,
	pdfFileName varchar(255),
	pdfGenerationDate datetime,
	pdfGeneratedBy varchar(32),
	accountStatus varchar(2),
	generatedAs varchar(2),
	cardstatus varchar(2)
);
